/*
 * A component implements each of these callbacks, even the ones it ignores, because the interface
 * gives no defaults.
 */
package com.dranemex.game.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Lifecycle of the host activity, which KSDK hands on to the registered component.
 */
public interface IActivityListener {
    void onStart();

    void onPause();

    void onResume();

    void onRestart();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * The only callback with no counterpart among UnityBaseInterface's hooks.
     */
    void onBackPressed();
}
