/*
 * Drives the game end to end under Robolectric. It starts the launcher and agrees on both the
 * prompt and the consent screen, then starts the game activity from the intent the consent screen
 * started. Each line of the calls file then goes to SDKCall or SDKCallWithRet. After each call,
 * the new messages logged under the tag "Unity" are printed, and printed marks where the last
 * batch ended.
 */
package com.dranemex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dranemex.game.play.KUnityContext;
import com.dranemex.helper.GameLauncherActivity;
import com.dranemex.helper.R;
import com.dranemex.helper.UserGrantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: plays Unity's part. It launches the game as a new player would, agrees to the
 * prompt, then runs the calls in the file named by -Dcalls, one a line: "SDKCall KEY data" or
 * "SDKCallWithRet key data". It prints each return value and each message Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCallsExample {
    /**
     * Index of the first Unity log message not yet printed; it only grows.
     */
    private int printed = 0;

    private void printUnityMessages(boolean sayNothing) {
        // Runs the queued main-looper tasks first, so messages that a call posted are logged
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        // Reports that nothing arrived only when asked to and no new message appeared since the
        // last print.
        if (sayNothing && printed == messages.size()) {
            System.out.println("  Unity <- nothing");
        }
        for (; printed < messages.size(); printed++) {
            System.out.println("  Unity <- " + messages.get(printed).msg);
        }
    }

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        GameLauncherActivity launcher = Robolectric.buildActivity(GameLauncherActivity.class, launch).setup().get();
        launcher.findViewById(R.id.button_confirm).performClick();
        UserGrantActivity grant = Robolectric.buildActivity(UserGrantActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        grant.findViewById(R.id.button_confirm).performClick();
        KUnityContext game = Robolectric.buildActivity(KUnityContext.class,
                shadowOf(grant).getNextStartedActivity()).setup().get();
        System.out.println("launched " + game.getClass().getName());
        printUnityMessages(false);

        String calls = System.getProperty("calls", "src/test/resources/unity-calls.txt");
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            // Splits at most twice, so the data keeps its spaces, e.g. "SDKCall SDK_PAY {"a": 1}"
            // gives SDKCall, SDK_PAY and the whole JSON.
            String[] call = line.trim().split(" ", 3);
            // A blank line splits into a single element, so it is skipped along with comment
            // lines.
            if (call.length < 2 || call[0].startsWith("#")) {
                continue;
            }
            String data = call.length > 2 ? call[2] : "";
            System.out.println(line.trim());
            // Any first word other than SDKCall is run as SDKCallWithRet.
            if (call[0].equals("SDKCall")) {
                game.SDKCall(call[1], data);
            } else {
                System.out.println("  returns \"" + game.SDKCallWithRet(call[1], data) + "\"");
            }
            // Only SDKCall prints "nothing" for a silent call, since SDKCallWithRet has already
            // shown its return value.
            printUnityMessages(call[0].equals("SDKCall"));
        }
    }
}
