/*
 * Sets the contract between the Unity bridge and a channel: nine abstract SDK calls, each given
 * the current Activity and, where a result comes back, a Listener callback to call when done. The
 * lifecycle hooks match IActivityListener except onBackPressed. They are empty, so a subclass
 * overrides only the ones it needs.
 */
package com.dranemex.helper.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dranemex.helper.Listener;

/**
 * Base of the channel plugin: the SDK calls each channel implements, and lifecycle hooks that do
 * nothing unless overridden.
 */
public abstract class UnityBaseInterface {

    /**
     * params is the raw string from Unity; each subclass parses it as its channel needs.
     */
    public abstract void SDKInit(Activity activity, String params, Listener.InitListener listener);

    public abstract void SDKLogin(Activity activity, String params, Listener.LoginListener listener);

    public abstract void SDKSwitchLogin(Activity activity, Listener.LogoutListener listener);

    /**
     * Takes no listener, so this call gives no result back.
     */
    public abstract void SDKShowAccountCenter(Activity activity);

    public abstract void SDKSubmitExtraData(Activity activity, String extraData);

    public abstract void SDKLogout(Activity activity, Listener.LogoutListener listener);

    public abstract void SDKExit(Activity activity, Listener.ExitListener listener);

    public abstract void SDKPay(Activity activity, String params, Listener.PayListener listener);

    /**
     * Takes no listener either, so a gift code gets no reply through this interface.
     */
    public abstract void SDKPostGiftCode(Activity activity, String code);

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
