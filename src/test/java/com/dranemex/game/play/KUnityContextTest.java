/*
 * Checks KUnityContext from Unity's side under Robolectric. Each test starts a fresh game
 * activity, makes SDKCall or SDKCallWithRet calls, and reads what Unity would receive from the log
 * lines tagged "Unity". sent() returns only the messages logged since its previous call, so tests
 * call it once first to drop start-up messages such as the init reply. The tests pin which keys
 * answer in any case, which need an account, how login, logout, pay and exit reply, and how the
 * phone permission fills the IMEI values.
 */
package com.dranemex.game.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dranemex.channel.ChannelService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KUnityContextTest {
    private ActivityController<KUnityContext> controller;
    private KUnityContext game;
    /**
     * Count of Unity messages that sent() has already returned, so successive calls never return
     * the same message twice.
     */
    private int read = 0;

    @Before
    public void startGame() {
        controller = Robolectric.buildActivity(KUnityContext.class).setup();
        game = controller.get();
    }

    /**
     * What Unity received since the last call, each as "KEY~payload".
     */
    private List<String> sent() {
        // Idles the main looper, so messages the game posts there are logged before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Strips the prefix, so tests compare only KEY~payload.
            messages.add(item.msg.replace("SDK_CALLBACK.SDKCallMessage ", ""));
        }
        List<String> fresh = new ArrayList<>(messages.subList(read, messages.size()));
        read = messages.size();
        return fresh;
    }

    /**
     * Searches every tag, so it also finds the channel's and PlatformState's lines, such as role
     * data or lifecycle hooks.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void startShowsSplashInNotchAndSendsInitSuccess() {
        // The content root's first child is the player container; a single child means the splash
        // is still showing.
        ViewGroup player = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, player.getChildCount());
        // Start-up must let the window draw into the display cutout on the short edges.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                game.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // udid already answers at start, before any login.
        assertFalse(game.SDKCallWithRet("udid", "").isEmpty());
        assertTrue(sent().contains("SDK_INIT_RET~success"));
    }

    @Test
    public void hideSplashRemovesItAndLanguageIsLanguageAndCountry() {
        ViewGroup player = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // Called twice to show that hiding an already hidden splash does not throw.
        game.HideSplash();
        game.HideSplash();
        // Idles before counting, so any removal the game posted to the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.getChildCount());
        // Robolectric's default locale is English, United States, so the answer is the language
        // and country joined by "|".
        assertEquals("en|US", game.GetSystemLange());
    }

    @Test
    public void phonePermissionIsAskedForAndGrantFillsImeis() {
        // During start-up the game asks for READ_PHONE_STATE with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        shadowOf(telephony()).setImei(0, "860000000000011");
        // A denied result must not fill the IMEI, even though the telephony shadow already has one
        // set.
        game.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotEquals("860000000000011", game.SDKCallWithRet("imei1", ""));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted and reported, the game reads slot 0 as imei1.
        game.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("860000000000011", game.SDKCallWithRet("imei1", ""));
    }

    @Test
    public void grantedPermissionFillsImeisAtStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony()).setImei(0, "860000000000022");
        // Slot 0 answers imei1 and slot 1 answers imei2, and the keys match in any case.
        shadowOf(telephony()).setImei(1, "860000000000033");
        KUnityContext started = Robolectric.buildActivity(KUnityContext.class).setup().get();
        assertEquals("860000000000022", started.SDKCallWithRet("IMEI1", ""));
        assertEquals("860000000000033", started.SDKCallWithRet("imei2", ""));
    }

    @Test
    public void loginThroughGoogleSendsAccountThatChannelKeysAnswer() throws Exception {
        // Discards the start-up messages, so the next sent() holds only the login reply.
        sent();
        game.SDKCall("SDK_LOGIN", "google");
        String reply = sent().get(0);
        assertTrue(reply, reply.startsWith("SDK_LOGIN_RET~"));
        JSONObject account = new JSONObject(reply.substring("SDK_LOGIN_RET~".length()));
        assertEquals("google", account.getString("channel"));
        // The account keys return the fields of the login reply, so uid and token round-trip
        // through PlatformState.
        assertEquals(account.getString("uid"), game.SDKCallWithRet("shushuUID", ""));
        assertEquals(account.getString("token"), game.SDKCallWithRet("quickcode", ""));
        assertEquals("true", game.SDKCallWithRet("isBindGoogle", ""));
        // deviceID and udid return the same device id.
        assertEquals(game.SDKCallWithRet("udid", ""), game.SDKCallWithRet("deviceID", ""));

        // A later guest login replaces the account, so isBindGoogle turns "false".
        game.SDKCall("SDK_LOGIN", "guest");
        sent();
        assertEquals("false", game.SDKCallWithRet("isBindGoogle", ""));
    }

    @Test
    public void refusedLoginAndWronglyCasedOrUnknownKeysSendNothing() {
        sent();
        // An empty channel name, a lower-case key and an unknown key all stay silent; SDKCall keys
        // match case-sensitively, unlike SDKCallWithRet keys.
        game.SDKCall("SDK_LOGIN", "");
        game.SDKCall("sdk_login", "google");
        game.SDKCall("SDK_DANCE", "now");
        assertTrue(sent().isEmpty());
        // An unknown key is only logged.
        assertTrue(logged("unknown unity message : SDK_DANCE"));
        // An unknown SDKCallWithRet key returns "" and not null.
        assertEquals("", game.SDKCallWithRet("dance", ""));
    }

    @Test
    public void logoutAndSwitchSendLogoutAndForgetTheAccount() {
        game.SDKCall("SDK_LOGIN", "google");
        sent();
        game.SDKCall("SDK_LOGOUT", "");
        game.SDKCall("SDK_SWITCH_LOGIN", "");
        // Logout and switch both reply with an empty JSON object.
        assertEquals(Arrays.asList("SDK_LOGOUT_RET~{}", "SDK_LOGOUT_RET~{}"), sent());
        // After logout the account tags answer "", so isBindGoogle no longer says "false".
        assertEquals("", game.SDKCallWithRet("shushuUID", ""));
        assertEquals("", game.SDKCallWithRet("isBindGoogle", ""));
    }

    @Test
    public void payAnswersOnlyOncePaidAndOnlyForJsonOrders() {
        String order = "{\"productId\":\"gem_60\",\"orderId\":\"A100\"}";
        sent();
        game.SDKCall("SDK_PAY", order);
        // Before setPaid(true) the channel refuses, and a refused payment sends Unity nothing.
        assertTrue(sent().isEmpty());

        ChannelService.setPaid(true);
        try {
            // A bare product id isn't JSON, so it fails without a reply.
            game.SDKCall("SDK_PAY", "gem_60");
            assertTrue(sent().isEmpty());
            game.SDKCall("SDK_PAY", order);
            assertEquals("SDK_PAY_RET~{\"orderId\":\"A100\",\"productId\":\"gem_60\"}", sent().get(0));
        } finally {
            ChannelService.setPaid(false);
        }
    }

    @Test
    public void exitShowsLocalExitThatExitGameConfirms() {
        sent();
        game.SDKCall("SDK_EXIT", "");
        // exit only asks the game to show its own dialog.
        assertEquals("SDK_SHOW_LOCAL_EXIT~{}", sent().get(0));
        // The confirmation returns "" and sends the exit reply instead; the key is given in lower
        // case.
        assertEquals("", game.SDKCallWithRet("exitgame", ""));
        assertEquals("SDK_EXIT_RET~{}", sent().get(0));
    }

    @Test
    public void otherCallsReachTheChannelWithoutReply() {
        sent();
        // Submit, account center and gift code send Unity nothing, and the submitted role data
        // shows only in the log.
        game.SDKCall("SDK_SUBMIT_EXTRA_DATA", "{\"roleId\":\"7\"}");
        game.SDKCall("SDK_SHOW_ACCOUNT_CENTER", "");
        game.SDKCall("SDK_POST_GIFT_CODE", "GIFT");
        assertTrue(sent().isEmpty());
        assertTrue(logged("role data {\"roleId\":\"7\"}"));
        // A repeated SDK_INIT replies again, so init is not limited to start-up.
        game.SDKCall("SDK_INIT", "");
        assertEquals("SDK_INIT_RET~success", sent().get(0));
    }

    @Test
    public void localKeysAnswerInAnyCase() {
        // Each key is given in a different case, and all of them match.
        assertEquals("1001", game.SDKCallWithRet("CHANNEL_ID", ""));
        assertEquals("2001", game.SDKCallWithRet("package_id", ""));
        assertEquals("1", game.SDKCallWithRet("versioncode", ""));
        assertEquals("1.0.0", game.SDKCallWithRet("versionName", ""));
        // appName is the application label.
        assertEquals("星河游", game.SDKCallWithRet("appName", ""));
        assertEquals("com.dranemex.helper", game.SDKCallWithRet("PACKAGENAME", ""));
        // The pattern also allows "", because getMac returns "" when no interface has an address.
        assertTrue(game.SDKCallWithRet("mac", "").matches("([0-9a-f]{2}(:[0-9a-f]{2})*)?"));
    }

    @Test
    public void agreementPagesOpenInBrowser() {
        // The privacy page opens through a direct method and the user agreement through a key;
        // both start VIEW intents.
        game.openprivacyDisclosure();
        Intent privacy = shadowOf(game).getNextStartedActivity();
        game.SDKCallWithRet("openuserprotocol", "");
        Intent user = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("protocol/index.html"));
        assertTrue(user.getDataString().endsWith("protocol/user-protocol.txt"));
    }

    @Test
    public void lifecycleReachesPlatformState() {
        // PlatformState's debug lines reach the log, so log mode must be on in the game; this
        // check shows the stop line is absent before the stop.
        assertFalse(logged("PlatformState onStop"));
        // Pausing and stopping the controller drives the activity's lifecycle, which must be
        // passed on to PlatformState.
        controller.pause().stop();
        assertTrue(logged("PlatformState onPause"));
        assertTrue(logged("PlatformState onStop"));
    }
}
