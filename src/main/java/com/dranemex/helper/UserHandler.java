/*
 * Connects the KSDK facade to the platform plugin. The constructor registers this object for
 * activity lifecycle callbacks and then creates the UnityPluginInterface; the plugin's init
 * listener turns platform events into KSDK notifications. Each IKUser request passes the stored
 * activity and a listener to the plugin. That listener forwards success results to KSDK, while
 * failures are only logged and cancels are dropped. Lifecycle callbacks are passed on to the
 * plugin once it exists.
 */
package com.dranemex.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dranemex.game.sdk.KLoginResult;
import com.dranemex.game.sdk.KPayResult;
import com.dranemex.game.sdk.KSDK;
import com.dranemex.game.sdk.base.IActivityListener;
import com.dranemex.game.sdk.base.IKUser;
import com.dranemex.game.sdk.base.IResult;
import com.dranemex.helper.utils.Logger;

public class UserHandler implements IKUser, IActivityListener {
    /**
     * The activity given to the constructor; every plugin call is made with it.
     */
    private Activity context;

    /**
     * Created in initSDK and null until then, which is why the lifecycle methods check it.
     */
    private UnityPluginInterface mPluginInterface;

    public UserHandler(Activity context) {
        this.context = context;
        // Registration happens before initSDK, so any lifecycle callback arriving in between finds
        // mPluginInterface null and is skipped by the checks below.
        KSDK.getInstance().setActivityCallback(this);
        initSDK(context);
    }

    @Override
    public void onBackPressed() {

    }

    public void initSDK(Activity activity) {
        mPluginInterface = new UnityPluginInterface();
        // The init outcome is reduced to the strings success or failed for KSDK.onInitResult; the
        // data passed on success is not forwarded.
        mPluginInterface.SDKInit(activity, null, new Listener.InitListener() {
            @Override
            public void onInitSuccess(String data) {
                KSDK.getInstance().onInitResult("success");
            }

            @Override
            public void onInitFailed() {
                KSDK.getInstance().onInitResult("failed");
            }

            @Override
            public void onLogoutSuccess() {
                KSDK.getInstance().onLogout();
            }

            // Both switch outcomes, success or failure with any code, end in KSDK.onLogout, the
            // same as a plain logout.
            @Override
            public void onSwitchAccountSuccess(String data) {
                KSDK.getInstance().onLogout();
            }

            @Override
            public void onSwitchAccountFailed(int code) {
                KSDK.getInstance().onLogout();
            }

            @Override
            public void onCustomEvent(String content) {
                KSDK.getInstance().onCustomEvent(content);
            }

        });
    }

    @Override
    public void login(String data) {
        // Only a successful login reaches KSDK; a failure is logged without its code, and a cancel
        // produces no callback at all.
        mPluginInterface.SDKLogin(context, data, new Listener.LoginListener() {
            @Override
            public void onLoginSuccess(KLoginResult result) {
                KSDK.getInstance().onLoginResult(result);
            }

            @Override
            public void onloginFailed(int code) {
                Logger.d("login failed");
            }

            @Override
            public void onLoginCancel() {
            }

        });
    }

    @Override
    public void switchLogin() {
        // The game learns of a switch only through onLogout; this path delivers no new login
        // result.
        mPluginInterface.SDKSwitchLogin(context, new Listener.LogoutListener() {
            @Override
            public void onLogoutSuccess() {
                KSDK.getInstance().onLogout();
            }

        });
    }

    @Override
    public void showAccountCenter() {
        mPluginInterface.SDKShowAccountCenter(context);
    }

    @Override
    public void submitExtraData(String data) {
        mPluginInterface.SDKSubmitExtraData(context, data);
    }

    @Override
    public void logout() {
        mPluginInterface.SDKLogout(context, new Listener.LogoutListener() {
            @Override
            public void onLogoutSuccess() {
                KSDK.getInstance().onLogout();
            }

        });
    }

    @Override
    public String dataCall(String tag, String data) {
        // Returns the plugin's string synchronously, with no listener involved.
        return mPluginInterface.SDKDataCall(context, tag, data);
    }

    @Override
    public void exit() {
        // onShowLocalExit is passed on as its own KSDK event, separate from onExit; a cancel sends
        // nothing to KSDK.
        mPluginInterface.SDKExit(context, new Listener.ExitListener() {
            @Override
            public void onExitSuccess() {
                KSDK.getInstance().onExit();
            }

            @Override
            public void onShowLocalExit() {
                KSDK.getInstance().onShowLocalExit();
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    @Override
    public void pay(String data) {
        // Works like login: only success reaches KSDK through onPayResult, while failure and
        // cancel are just logged.
        mPluginInterface.SDKPay(context, data, new Listener.PayListener() {
            @Override
            public void onPaySuccess(KPayResult result) {
                KSDK.getInstance().onPayResult(result);
            }

            @Override
            public void onPayFailed() {
                Logger.d("pay failed : ");
            }

            @Override
            public void onPayCancel() {
                Logger.d("pay cancel");
            }

        });
    }


    @Override
    public void commonCall(String tag, String data, IResult callback) {

    }

    /**
     * Every lifecycle method below follows one pattern: do nothing if the plugin has not been
     * created yet, otherwise forward the event unchanged.
     */
    @Override
    public void onStart() {
        if (mPluginInterface != null) {
            mPluginInterface.onStart();
        }
    }

    @Override
    public void onPause() {
        if (mPluginInterface != null) {
            mPluginInterface.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mPluginInterface != null) {
            mPluginInterface.onResume();
        }
    }

    @Override
    public void onRestart() {
        if (mPluginInterface != null) {
            mPluginInterface.onRestart();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mPluginInterface != null) {
            mPluginInterface.onNewIntent(intent);
        }
    }

    @Override
    public void onStop() {
        if (mPluginInterface != null) {
            mPluginInterface.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (mPluginInterface != null) {
            mPluginInterface.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPluginInterface != null) {
            mPluginInterface.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPluginInterface != null) {
            mPluginInterface.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPluginInterface != null) {
            mPluginInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
