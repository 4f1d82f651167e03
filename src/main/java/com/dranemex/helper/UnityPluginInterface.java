/*
 * Adapter from the game-side SDK calls and the activity lifecycle to the PlatformState singleton.
 * Each SDK method hands its activity, arguments and listener straight through, so results come
 * back only through the listener. SDKDataCall is the one exception: it returns PlatformState's
 * string. Each lifecycle override runs the base class's handler first and then notifies
 * PlatformState.
 */
package com.dranemex.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dranemex.channel.PlatformState;
import com.dranemex.helper.base.UnityBaseInterface;

public class UnityPluginInterface extends UnityBaseInterface {

    /**
     * The params string is dropped; PlatformState.init receives only the activity and the
     * listener.
     */
    @Override
    public void SDKInit(Activity activity, String params, Listener.InitListener listener) {
        PlatformState.getInstance().init(activity, listener);
    }

    @Override
    public void SDKLogin(Activity activity, String params, Listener.LoginListener listener) {
        PlatformState.getInstance().login(activity, params, listener);
    }

    /**
     * Account switching reports through a LogoutListener, so the caller learns only that the old
     * session ended.
     */
    @Override
    public void SDKSwitchLogin(Activity activity, Listener.LogoutListener listener) {
        PlatformState.getInstance().switchAccount(activity, listener);
    }

    @Override
    public void SDKShowAccountCenter(Activity activity) {

    }

    @Override
    public void SDKSubmitExtraData(Activity activity, String extraData) {
        PlatformState.getInstance().submitExtraData(activity, extraData);
    }

    @Override
    public void SDKLogout(Activity activity, Listener.LogoutListener listener) {
        PlatformState.getInstance().logout(activity, listener);
    }

    /**
     * Tag and data go to PlatformState unchanged, and its string comes back to the caller as is.
     */
    public String SDKDataCall(Activity activity, String tag, String data) {
        return PlatformState.getInstance().dataCall(activity, tag, data);
    }

    @Override
    public void SDKExit(Activity activity, Listener.ExitListener listener) {
        PlatformState.getInstance().exit(activity, listener);
    }

    @Override
    public void SDKPay(Activity activity, String params, Listener.PayListener listener) {
        PlatformState.getInstance().pay(activity, params, listener);
    }

    @Override
    public void SDKPostGiftCode(Activity activity, String code) {

    }

    /**
     * Each lifecycle hook calls super first, so the base class's handling finishes before
     * PlatformState sees the event; UserHandler calls these hooks from its own IActivityListener
     * callbacks.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        PlatformState.getInstance().onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        PlatformState.getInstance().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        PlatformState.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        PlatformState.getInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        PlatformState.getInstance().onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformState.getInstance().onNewIntent(intent);
    }

    /**
     * Request and result codes are passed on unchanged, so PlatformState gets every result the
     * activity receives, including ones for other requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformState.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlatformState.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PlatformState.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The arrays arrive as received and line up by index: grantResults[i] is the outcome for
     * permissions[i].
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformState.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
