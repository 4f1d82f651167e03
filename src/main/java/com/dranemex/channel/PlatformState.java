/*
 * Answers the game's SDK calls through ChannelService, using the OpenUDID_manager id as the device
 * id. login stores the account that dataCall later reads for uid, token and Google binding, and
 * logout or switchAccount clear it. exit keeps its listener so that a later dataCall "ExitGame"
 * can confirm the exit; before any exit call that tag does nothing. pay parses the JSON order and
 * reports success only when ChannelService.purchase returns true. init succeeds at once, and the
 * lifecycle hooks only write debug log lines.
 */
package com.dranemex.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import com.dranemex.game.sdk.KLoginResult;
import com.dranemex.game.sdk.KPayResult;
import com.dranemex.helper.Listener;
import com.dranemex.helper.utils.Logger;

import org.OpenUDID.OpenUDID_manager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's side of the SDK: sign-in, billing and exit through the channel service. It keeps
 * the signed-in account and the last exit listener.
 */
public class PlatformState {
    /**
     * Created lazily by getInstance, so one object holds the account for every caller.
     */
    private static PlatformState instance = null;

    /**
     * Set by a successful login and null after logout; dataCall answers the account tags only
     * while it is set.
     */
    private KLoginResult account = null;
    /**
     * Kept from the last exit call and never cleared, so a second ExitGame calls the same listener
     * again.
     */
    private Listener.ExitListener exitListener = null;

    public static PlatformState getInstance() {
        if (instance == null) {
            instance = new PlatformState();
        }
        return instance;
    }

    public void init(Activity activity, Listener.InitListener listener) {
        // Passes null as the result; nothing is set up here, so init reports success without
        // waiting.
        listener.onInitSuccess(null);
    }

    /**
     * params names the sign-in channel, e.g. "guest" or "google".
     */
    public void login(Activity activity, String params, Listener.LoginListener listener) {
        // A null return means sign-in failed; otherwise element 0 becomes the uid and element 1
        // the token.
        String[] signedIn = ChannelService.signIn(params, OpenUDID_manager.getOpenUDID());
        if (signedIn == null) {
            // Reports -1 as the failure code; account keeps its previous value, so an earlier
            // sign-in stays in force.
            listener.onloginFailed(-1);
            return;
        }
        // The channel name becomes the account's channel, which dataCall later compares with
        // "google" for isBindGoogle.
        account = new KLoginResult(signedIn[0], signedIn[1], params);
        listener.onLoginSuccess(account);
    }

    public void switchAccount(Activity activity, Listener.LogoutListener listener) {
        // Switching only signs out; the next account comes from a later login call.
        logout(activity, listener);
    }

    public void submitExtraData(Activity activity, String extraData) {
        ChannelService.reportRole(extraData);
    }

    public void logout(Activity activity, Listener.LogoutListener listener) {
        // Signs out of the channel, then forgets the account, then tells the listener; no failure
        // path exists, so onLogoutSuccess always follows.
        ChannelService.signOut();
        account = null;
        listener.onLogoutSuccess();
    }

    public String dataCall(Activity activity, String tag, String data) {
        // Tags match ignoring case. Tags that open a page or confirm the exit return "" just like
        // unknown tags; only deviceID and the account tags return a value.
        if ("deviceID".equalsIgnoreCase(tag)) {
            return OpenUDID_manager.getOpenUDID();
        } else if ("openprivacydisclosure".equalsIgnoreCase(tag)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://api.gamesdk.example/sdk-center/protocol/index.html")));
        } else if ("openuserprotocol".equalsIgnoreCase(tag)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://api.gamesdk.example/sdk-center/protocol/user-protocol.txt")));
        } else if ("ExitGame".equalsIgnoreCase(tag) && exitListener != null) {
            exitListener.onExitSuccess();
        } else if (account != null && "shushuUID".equalsIgnoreCase(tag)) {
            return account.getUid();
        } else if (account != null && "quickcode".equalsIgnoreCase(tag)) {
            return account.getToken();
        } else if (account != null && "isBindGoogle".equalsIgnoreCase(tag)) {
            // Returns the text "true" only when the sign-in channel was exactly "google"; a guest
            // account gives "false".
            return String.valueOf("google".equals(account.getChannel()));
        }
        return "";
    }

    /**
     * The channel has no exit dialog of its own: the game shows its own, and dataCall "ExitGame"
     * confirms it.
     */
    public void exit(Activity activity, Listener.ExitListener listener) {
        // Stored before the callback, so an ExitGame sent from within onShowLocalExit already
        // finds the listener.
        exitListener = listener;
        listener.onShowLocalExit();
    }

    /**
     * params is the game's JSON order with productId and orderId.
     */
    public void pay(Activity activity, String params, Listener.PayListener listener) {
        try {
            // A string that isn't a JSON object throws here, so a bare product id such as "gem_60"
            // fails the payment.
            JSONObject order = new JSONObject(params);
            // optString gives "" for a missing key instead of throwing, so an order without ids
            // still reaches purchase.
            String productId = order.optString("productId");
            String orderId = order.optString("orderId");
            // purchase alone decides the outcome; on false onPayFailed is called and no result is
            // built.
            if (ChannelService.purchase(productId, orderId)) {
                listener.onPaySuccess(new KPayResult(orderId, productId));
            } else {
                listener.onPayFailed();
            }
        } catch (JSONException e) {
            listener.onPayFailed();
        }
    }

    public void onRestart() {
        // The lifecycle hooks do nothing but log, and the lines appear only after
        // Logger.setLogMode(true).
        Logger.d("PlatformState onRestart");
    }

    public void onStart() {
        Logger.d("PlatformState onStart");
    }

    public void onResume() {
        Logger.d("PlatformState onResume");
    }

    public void onPause() {
        Logger.d("PlatformState onPause");
    }

    public void onStop() {
        Logger.d("PlatformState onStop");
    }

    public void onNewIntent(Intent intent) {
        Logger.d("PlatformState onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("PlatformState onActivityResult " + requestCode);
    }

    public void onDestroy() {
        Logger.d("PlatformState onDestroy");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Logger.d("PlatformState onConfigurationChanged");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("PlatformState onRequestPermissionsResult " + requestCode);
    }
}
