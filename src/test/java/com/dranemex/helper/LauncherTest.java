/*
 * Checks the consent flow in front of the game. On the first launch a privacy prompt appears.
 * Agreeing leads to a consent screen that stores a flag and starts the game, and declining leads
 * to an exit screen. The flag is the boolean bl_isGrant in the data_ok preferences; once it is
 * set, a launch goes straight to the game and passes on the intent's action and extras. Each test
 * starts every next activity from the intent its predecessor started.
 */
package com.dranemex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Compared by name with the component of each started intent.
     */
    private static final String GAME = "com.dranemex.game.play.KUnityContext";

    private static Intent launcherIntent() {
        // Targets the launcher by class name in this package, with the same action and category as
        // a home-screen launch.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.dranemex.helper", GameLauncherActivity.class.getName());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static SharedPreferences consent() {
        // Putting bl_isGrant here changes how the launcher behaves, as the last test shows.
        return RuntimeEnvironment.getApplication().getSharedPreferences("data_ok", Context.MODE_PRIVATE);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsPromptWithAgreementLinksOnTheirTitles() {
        GameLauncherActivity launcher = start(GameLauncherActivity.class, launcherIntent());

        assertEquals("隐私保护提示", text(launcher, R.id.text_title));
        // The body text carries the agreement links as URLSpans laid over their titles.
        Spanned content = (Spanned) ((TextView) launcher.findViewById(R.id.text_content)).getText();
        URLSpan[] links = content.getSpans(0, content.length(), URLSpan.class);
        // Four links, each titled by one of the two agreements and pointing to its page.
        assertEquals(4, links.length);
        for (URLSpan link : links) {
            String title = content.subSequence(content.getSpanStart(link), content.getSpanEnd(link)).toString();
            // The user-agreement title must link to compact.html, and every other title to
            // privacyAgreement.html.
            String page = title.equals("《星河游用户协议》") ? "compact.html" : "privacyAgreement.html";
            assertTrue(title, title.matches("《星河游(用户协议|隐私政策)》"));
            assertTrue(link.getURL(), link.getURL().endsWith(page));
        }
        // The launcher stays open on the prompt instead of finishing.
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void declineShowsExitScreenThatQuitsOrBringsThePromptBack() {
        GameLauncherActivity launcher = start(GameLauncherActivity.class, launcherIntent());
        // Declining starts the exit screen and closes the launcher.
        launcher.findViewById(R.id.button_cancel).performClick();
        Intent exitIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UserExitActivity.class.getName(), exitIntent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        UserExitActivity exit = start(UserExitActivity.class, exitIntent);
        assertEquals("查看协议", text(exit, R.id.button_confirm));
        // The confirm button reopens the prompt by starting a new launcher.
        exit.findViewById(R.id.button_confirm).performClick();
        Intent again = shadowOf(exit).getNextStartedActivity();
        assertEquals("隐私保护提示", text(start(GameLauncherActivity.class, again), R.id.text_title));

        // A second exit screen built from the same intent tests the other button.
        UserExitActivity quit = start(UserExitActivity.class, exitIntent);
        assertEquals("退出游戏", text(quit, R.id.button_cancel));
        quit.findViewById(R.id.button_cancel).performClick();
        assertTrue(quit.isFinishing());
        // The cancel button finishes the screen and kills the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void agreeStoresConsentOnceAndStartsTheGame() {
        GameLauncherActivity launcher = start(GameLauncherActivity.class, launcherIntent());
        launcher.findViewById(R.id.button_confirm).performClick();
        Intent grantIntent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UserGrantActivity.class.getName(), grantIntent.getComponent().getClassName());
        // Agreeing on the prompt does not store consent yet; only the consent screen does.
        assertFalse(consent().getBoolean("bl_isGrant", false));

        UserGrantActivity grant = start(UserGrantActivity.class, grantIntent);
        assertEquals("同意", text(grant, R.id.button_confirm));
        grant.findViewById(R.id.button_confirm).performClick();
        // Pressed twice, yet the game starts only once, as the null next intent below proves.
        grant.findViewById(R.id.button_confirm).performClick();

        assertTrue(consent().getBoolean("bl_isGrant", false));
        assertEquals(GAME, shadowOf(grant).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(grant).getNextStartedActivity());
    }

    @Test
    public void laterLaunchStartsTheGameAtOnceAndForwardsOtherIntents() {
        // Stands for an earlier agreement.
        consent().edit().putBoolean("bl_isGrant", true).commit();

        GameLauncherActivity launcher = start(GameLauncherActivity.class, launcherIntent());
        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GAME, game.getComponent().getClassName());
        // The MAIN action of a plain launch is not passed on, so the game intent has no action.
        assertNull(game.getAction());
        assertTrue(launcher.isFinishing());

        // Any other intent reaching the launcher goes to the game with its action and extras.
        Intent push = new Intent("com.dranemex.PUSH").putExtra("room", "42")
                .setClassName("com.dranemex.helper", GameLauncherActivity.class.getName());
        Intent forwarded = shadowOf(start(GameLauncherActivity.class, push)).getNextStartedActivity();
        assertEquals(GAME, forwarded.getComponent().getClassName());
        assertEquals("com.dranemex.PUSH", forwarded.getAction());
        assertEquals("42", forwarded.getStringExtra("room"));
    }
}
