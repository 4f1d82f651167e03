/*
 * Second-chance screen shown after the user declines consent; it reuses the consent layout with a
 * notice that the game cannot run without agreement. One button ends the app, and the other sends
 * the user back to the launcher's consent dialog.
 */
package com.dranemex.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class UserExitActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_proto);

        final TextView title = findViewById(R.id.text_title);
        title.setText("提示");

        final TextView content = findViewById(R.id.text_content);
        content.setText("需要同意本隐私权政策才能继续游戏，若仍不同意本隐私权政策，很遗憾我们将无法为您提供服务。");

        final Button btn_cancel = findViewById(R.id.button_cancel);
        final Button btn_confirm = findViewById(R.id.button_confirm);

        btn_cancel.setText("退出游戏");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The process is killed right after finish, so nothing of the app keeps running
                // afterwards.
                setResult(1);
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        btn_confirm.setText("查看协议");
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is still unset, so GameLauncherActivity shows the consent dialog again
                // instead of starting the game.
                Intent intent = new Intent(UserExitActivity.this, GameLauncherActivity.class);
                startActivityForResult(intent,1);
                finish();
            }
        });

    }
}
