/*
 * Holds the user component that KComponentFactory builds for KSDK.TYPE_USER and passes each
 * account, payment and data request straight to it. Until init has run, or if the factory returned
 * null, every method does nothing and dataCall returns "". A factory result that is not an IKUser
 * makes init throw ClassCastException.
 */
package com.dranemex.game.sdk;

import com.dranemex.game.sdk.base.IKUser;
import com.dranemex.game.sdk.base.IResult;

public class KUser {
    private static KUser instance = null;

    private IKUser userComponent = null;

    private KUser() {
    }

    public void init() {
        // Calling init again replaces the component with whatever the factory returns at that
        // time.
        userComponent = (IKUser) KComponentFactory.getInstance().initComponent(KSDK.TYPE_USER);

    }

    public static KUser getInstance() {
        // Lazily created on first use; the same instance serves both KSDK and KUnityContext.
        if (instance == null) {
            instance = new KUser();
        }
        return instance;
    }

    public void login(String data) {
        if (userComponent == null)
            return;
        userComponent.login(data);
    }

    public void switchLogin() {
        if (userComponent == null)
            return;
        userComponent.switchLogin();
    }

    public void showAccountCenter() {
        if (userComponent == null)
            return;
        userComponent.showAccountCenter();
    }

    public void submitExtraData(String data) {
        if (userComponent == null)
            return;
        userComponent.submitExtraData(data);
    }

    public void logout() {
        if (userComponent == null)
            return;
        userComponent.logout();
    }

    public void exit() {
        if (userComponent == null)
            return;
        userComponent.exit();

    }

    public void pay(String params) {
        if (userComponent == null)
            return;
        userComponent.pay(params);
    }

    public void commonCall(String method, String data, IResult res) {
        if (userComponent == null)
            return;
        userComponent.commonCall(method, data, res);
    }

    public String dataCall(String method, String data) {
        if (userComponent == null)
            return "";
        return userComponent.dataCall(method, data);
    }


}
