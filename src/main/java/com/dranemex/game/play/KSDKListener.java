/*
 * Turns each SDK event into a message for the Unity side: KSDK forwards events to this listener,
 * and each callback hands its matching _RET key and a payload to KUnityContext.sendCallback.
 * Events with no data send the literal "{}", init and custom events pass their string through
 * unchanged, and login and pay results are serialized with ToString.
 */
package com.dranemex.game.play;

import com.dranemex.game.sdk.KLoginResult;
import com.dranemex.game.sdk.KPayResult;
import com.dranemex.game.sdk.base.IKSDKListener;

public class KSDKListener implements IKSDKListener {
    private KUnityContext context = null;

    public KSDKListener(KUnityContext context) {
        this.context = context;
    }

    @Override
    public void onInitResult(String data) {
        context.sendCallback(KUnityContext.MSG_SDK_INIT_RET, data);
    }

    @Override
    public void onLoginResult(KLoginResult data) {
        // data must be non-null, because ToString is called on it before anything is sent.
        context.sendCallback(KUnityContext.MSG_SDK_LOGIN_RET, data.ToString());
    }

    @Override
    public void onSwitchLogin() {
        context.sendCallback(KUnityContext.MSG_SDK_SWITCH_LOGIN_RET, "{}");
    }

    @Override
    public void onLogout() {
        context.sendCallback(KUnityContext.MSG_SDK_LOGOUT_RET, "{}");
    }

    @Override
    public void onPayResult(KPayResult data) {
        context.sendCallback(KUnityContext.MSG_SDK_PAY_RET, data.ToString());
    }

    @Override
    public void onExit() {
        context.sendCallback(KUnityContext.MSG_SDK_EXIT_RET, "{}");
    }

    @Override
    public void onShowLocalExit() {
        context.sendCallback(KUnityContext.MSG_SDK_SHOW_LOCAL_EXIT, "{}");
    }

    @Override
    public void onCustomEvent(String data) {
        context.sendCallback(KUnityContext.MSG_SDK_CUSTOMEVENT, data);
    }
}
