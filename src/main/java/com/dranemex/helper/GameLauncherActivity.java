/*
 * Entry screen that holds the game back until the user consents to the privacy terms. onCreate
 * shows the splash view, then reads the bl_isGrant flag from the data_ok preferences. If the flag
 * is set, it goes straight to the game activity; otherwise it shows the consent text, with the
 * agreement titles as links. Agreeing opens UserGrantActivity, which stores the flag, and refusing
 * opens UserExitActivity. On every one of these paths this activity finishes itself, so it does
 * not stay on the back stack.
 */
package com.dranemex.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dranemex.helper.utils.Helper;
import com.dranemex.helper.utils.SplashView;
import com.smarx.notchlib.NotchScreenManager;

public class GameLauncherActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is added, so it comes before the
        // splash view and before showDialog's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        SplashView mSplashView = new SplashView(this);
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        Helper.loadSplasView(this, mSplashView);
        // The flag defaults to false, so a first install or cleared app data always lands on the
        // consent dialog; it becomes true only when UserGrantActivity's button writes it.
        boolean bl_isOK = getSharedPreferences("data_ok",
                MODE_PRIVATE).getBoolean("bl_isGrant",
                false);
        Log.e("SDK", "bl_isGrant = " + bl_isOK);

        if(bl_isOK){
            switch2NextView();
        }else{
            showDialog();
        }

    }

    private void showDialog()
    {
        setContentView(R.layout.activity_user_proto);
        final TextView text = findViewById(R.id.text_title);
        text.setText("隐私保护提示");
        SetSecurityProto();
        final Button button_cancel = findViewById(R.id.button_cancel);
        final Button button_confirm = findViewById(R.id.button_confirm);
        // Declining records nothing, so the next launch asks again; the launcher finishes right
        // after starting UserExitActivity, which then either quits or comes back here.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameLauncherActivity.this, UserExitActivity.class);
                startActivityForResult(intent, 1);
                finish();
            }
        });
        // Consent is not stored here; UserGrantActivity writes bl_isGrant only when its own button
        // is pressed, so leaving that screen before then keeps the flag false.
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameLauncherActivity.this, UserGrantActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Builds the consent text with four clickable ranges; each agreement title gets an underline,
     * a URL span and a blue colour, so a tap opens the matching page.
     */
    public void SetSecurityProto(){
        TextView con_text = findViewById(R.id.text_content);
        // Span offsets below mark the two agreement titles, each appearing twice in this text
        SpannableString sp = new SpannableString(
                "在您使用我们（星河游）的服务前，请您务必审慎阅读、充分理解《星河游用户协议》和《星河游隐私政策》的各条款。同时，您应特别注意前述协议中免除或者限制我们责任的条款、对您权利进行限制的、约定争议解决方式和司法管辖的条款。如您已经详细阅读并同意《星河游用户协议》和《星河游隐私政策》，请点击“同意”开始使用我们的服务。"
        );
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0099FF"));
        UnderlineSpan underlinespan = new UnderlineSpan();
        URLSpan urlSpan = new URLSpan("https://api.game-portal.example/sdk-center/yhxy/compact.html");
        // Offsets are char indices with an exclusive end: 29..38 covers the nine characters of the
        // first user-agreement title, brackets included, and 39..48 covers the first
        // privacy-policy title. Any edit to the text shifts these numbers.
        sp.setSpan(underlinespan, 29, 38, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(urlSpan, 29, 38, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(span, 29, 38, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#0099FF"));
        UnderlineSpan underlinespan2 = new UnderlineSpan();
        URLSpan urlSpan2 = new URLSpan("https://api.game-portal.example/sdk-center/yhxy/compact.html");
        // 119..128 and 129..138 are the second occurrences of the same two titles, near the end of
        // the text.
        sp.setSpan(underlinespan2, 119, 128, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(urlSpan2, 119, 128, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(span2, 119, 128, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#0099FF"));
        UnderlineSpan underlinespan3 = new UnderlineSpan();
        URLSpan urlSpan3 = new URLSpan("https://api.game-portal.example/sdk-center/yhxy/privacyAgreement.html");
        sp.setSpan(underlinespan3, 39, 48, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(urlSpan3, 39, 48, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(span3, 39, 48, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ForegroundColorSpan span4 = new ForegroundColorSpan(Color.parseColor("#0099FF"));
        UnderlineSpan underlinespan4 = new UnderlineSpan();
        URLSpan urlSpan4 = new URLSpan("https://api.game-portal.example/sdk-center/yhxy/privacyAgreement.html");
        sp.setSpan(underlinespan4, 129, 138, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(urlSpan4, 129, 138, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(span4, 129, 138, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        con_text.setText(sp);
        // Without LinkMovementMethod the URL spans would still be drawn, but tapping them would
        // open nothing.
        con_text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Names the game activity by string, so a rename of that class must also be made here and in
     * UserGrantActivity.
     */
    private void switch2NextView()
    {
        Intent intent = getIntent();
        // A home-screen launch carries the MAIN action and is replaced by an empty intent; any
        // other incoming intent is reused, so its extras and data reach the game activity.
        if (intent.toString().contains("act=android.intent.action.MAIN")) {
            intent = new Intent();
        }
        // Writes isOK into a separate preferences file called data, not the data_ok file that
        // onCreate reads.
        getSharedPreferences("data",
                MODE_PRIVATE).edit().putBoolean("isOK", true).apply();
        intent.setClassName(this.getPackageName(), "com.dranemex.game.play.KUnityContext");
        startActivity(intent);
        finish();
    }

}
