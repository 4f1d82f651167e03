/*
 * Groups the callback interfaces that the platform layer reports through; UserHandler implements
 * them and turns each event into a KSDK notification.
 */
package com.dranemex.helper;

import com.dranemex.game.sdk.KLoginResult;
import com.dranemex.game.sdk.KPayResult;

public class Listener {

    /**
     * Besides init results, this also receives logout, account-switch and custom events;
     * UserHandler maps logout and both switch outcomes to KSDK.onLogout.
     */
    public interface InitListener {

        void onInitSuccess(String data);

        void onInitFailed();

        void onLogoutSuccess();

        void onSwitchAccountSuccess(String data);

        void onSwitchAccountFailed(int code);

        void onCustomEvent(String content);

    }

    public interface LoginListener {

        void onLoginSuccess(KLoginResult result);

        void onloginFailed(int code);

        void onLoginCancel();

    }

    public interface PayListener {

        void onPaySuccess(KPayResult result);

        void onPayFailed();

        void onPayCancel();

    }

    public interface LogoutListener {

        void onLogoutSuccess();

    }

    public interface ExitListener {

        void onExitSuccess();

        void onShowLocalExit();

        void onExitCancel();
    }

    public interface ReportInstallListener {

        void onReportSuccess();

        void onReportFailed();

    }

}
