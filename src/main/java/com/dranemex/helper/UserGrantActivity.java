/*
 * Permission-notice screen reached after the user accepts the privacy dialog. Its single button
 * records consent in the data_ok preferences and launches the game activity, so later launches
 * skip the consent screens.
 */
package com.dranemex.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class UserGrantActivity extends Activity {
    /**
     * Set on the first tap, so further taps before finish takes effect cannot write the flag or
     * start the game a second time.
     */
    private boolean mIsOk = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_grant);

        final TextView title = findViewById(R.id.text_title);
        title.setText("提示");

        final TextView content = findViewById(R.id.scroll_content);

        content.setText("为确保您的游戏体验，我们将在您使用我们的服务过程中申请以下权限，届时您可以选择同意或者拒绝开启相关权限，若是拒绝则会影响部分功能：\n\n"+
                        "储存权限\n" +
                        "我们访问您的储存权限是为了向您提供游戏截图保存功能\n\n" +
                        "电话权限\n" +
                        "我们访问您的电话权限是为了分析游戏的运行状态，优化游戏体验");

        final Button btn_confirm = findViewById(R.id.button_confirm);
        btn_confirm.setText("同意");

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("SDK","Grant Activity Click OK");
                if(mIsOk){
                    return;
                }
                mIsOk = true;
                SharedPreferences isok_sp = getSharedPreferences("data_ok", MODE_PRIVATE);
                // commit writes synchronously, so the flag is stored before the game activity
                // starts and the next launch reads true.
                isok_sp.edit().putBoolean("bl_isGrant",true).commit();

                // When opened from the launcher, this is the intent built there, not the MAIN one,
                // so it is simply retargeted at the game activity.
                Intent intent = getIntent();
                if (intent.toString().contains("act=android.intent.action.MAIN")) {
                    intent = new Intent();
                }
                intent.setClassName(getPackageName(), "com.dranemex.game.play.KUnityContext");
                startActivity(intent);
                finish();
            }
        });

    }
}
