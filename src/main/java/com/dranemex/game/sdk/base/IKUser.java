/*
 * Requests the game makes of the user SDK layer; UserHandler implements them by passing each one
 * on to UnityPluginInterface.
 */
package com.dranemex.game.sdk.base;

public interface IKUser {

    void login(String data);

    void logout();

    void pay(String data);

    String dataCall(String tag, String data);

    void exit();

    void switchLogin();

    void showAccountCenter();

    void submitExtraData(String data);

    void commonCall(String tag, String data, IResult callback);
}
