/*
 * Callbacks the SDK layer uses to report init, login, pay, logout, exit, account-switch and custom
 * events back to the game.
 */
package com.dranemex.game.sdk.base;

import com.dranemex.game.sdk.KLoginResult;
import com.dranemex.game.sdk.KPayResult;

public interface IKSDKListener {
    void onInitResult(String data);

    void onLoginResult(KLoginResult result);

    void onLogout();

    void onPayResult(KPayResult result);

    void onCustomEvent(String content);

    void onExit();

    void onSwitchLogin();

    void onShowLocalExit();
}
