/*
 * Process-wide entry point of the SDK layer, reached through the lazily created singleton from
 * getInstance. init stores the activity, initializes KComponentFactory and then KUser, which asks
 * that factory for the user component, so the factory must be ready first. Requests from the game
 * go on to KUser, results travel back through the single IKSDKListener, and activity lifecycle
 * events are relayed to an optional IActivityListener. Each relay does nothing when its target is
 * unset.
 */
package com.dranemex.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.dranemex.game.sdk.base.IActivityListener;
import com.dranemex.game.sdk.base.IKSDKListener;
import com.dranemex.game.sdk.base.IResult;

public class KSDK extends Thread {
    /**
     * Component type that KUser.init passes to KComponentFactory.initComponent to obtain the user
     * component.
     */
    public static final int TYPE_USER = 1;




    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static KSDK instance = null;

    private Activity context;
    /**
     * Only one listener is held; setSDKListener replaces any earlier one, and results arriving
     * while it is null are dropped.
     */
    private IKSDKListener listener = null;

    /**
     * Receives the lifecycle events the activity forwards; while it is null, each of them is
     * ignored.
     */
    private IActivityListener activityCallback = null;

    /**
     * 主线程
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());



    private KSDK() {
    }

    /**
     * 单例
     */
    public static KSDK getInstance() {
        if (instance == null) {
            instance = new KSDK();
        }
        return instance;
    }

    /**sdk 初始化
     * @param context
     */
    public void init(Activity context) {
        // The activity is kept as the fallback target of runOnMainThread and is what getContext
        // returns.
        this.context = context;
        KComponentFactory.getInstance().init(context);
        KUser.getInstance().init();
    }


    public void commonCall(String method, String data, IResult res) {
        KUser.getInstance().commonCall(method, data, res);
    }

    /**
     * Returns whatever KUser.dataCall gives, which is "" before init has created the user
     * component.
     */
    public String dataCall(String method, String data) {
        return KUser.getInstance().dataCall(method, data);
    }

    public void setSDKListener(IKSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityListener activityCallback){
        this.activityCallback = activityCallback;
    }

    /**
     * 在主线程运行
     */
    public void runOnMainThread(Runnable runnable) {
        // The handler is bound to the main looper at construction, so the runnable runs later on
        // the UI thread even when posted from it; the activity path is used only if the handler is
        // null.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    /**sdk初始化结果回调
     * @param data
     */
    public void onInitResult(String data) {
        // Each result callback below follows the same pattern: forward to the listener when one is
        // set, otherwise discard the result.
        if(listener != null)
            listener.onInitResult(data);
    }

    /**sdk登录结果回调
     * @param data
     */
    public void onLoginResult(KLoginResult data) {
        if(listener != null) {
            listener.onLoginResult(data);
        }
    }

    /**渠道切换账号回调
     */
    public void onSwitchLogin() {
        if(listener != null)
            listener.onSwitchLogin();
    }

    /**渠道登出回调
     */
    public void onLogout() {
        if(listener != null) {
            listener.onLogout();
        }
    }

    /**渠道支付结果回调
     * @param data
     */
    public void onPayResult(KPayResult data) {
        if(listener != null)
            listener.onPayResult(data);
    }

    /**退出游戏
     */
    public void onExit(){
        if(listener != null){
            listener.onExit();
        }
    }

    public void onShowLocalExit(){
        if(listener != null){
            listener.onShowLocalExit();
        }
    }

    /**自定义事件回调
     * @param data
     */
    public void onCustomEvent(String data){
        if(listener != null){
            listener.onCustomEvent(data);
        }
    }

    public Activity getContext() {
        return this.context;
    }

    /**
     * start生命周期
     */
    public void onStart() {
        if(activityCallback != null){
            activityCallback.onStart();
        }
    }

    /**
     * 页面onActivityResult 回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(activityCallback != null){
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * back 回调
     */
    public void onBackPressed() {
        if(activityCallback != null){
            activityCallback.onBackPressed();
        }
    }

    /**
     * pause方法回调
     */
    public void onPause() {
        if(activityCallback != null){
            activityCallback.onPause();
        }
    }

    /**
     * resume方法回调
     */
    public void onResume() {
        if(activityCallback != null){
            activityCallback.onResume();
        }

    }

    /**
     * startActicity 对应的Intent
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        if(activityCallback != null){
            activityCallback.onNewIntent(intent);
        }
    }

    /**
     * stop 生命周期回调
     */
    public void onStop() {
        if(activityCallback != null){
            activityCallback.onStop();
        }
    }

    /**
     * destory 生命周期回调
     */
    public void onDestroy() {
        if(activityCallback != null){
            activityCallback.onDestroy();
        }
    }


    public void onRestart() {
        if(activityCallback != null){
            activityCallback.onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if(activityCallback != null){
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(activityCallback != null){
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
