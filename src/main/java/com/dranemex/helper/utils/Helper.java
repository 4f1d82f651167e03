/*
 * Static helpers: reading one application meta-data value as text, and making a SplashView the
 * activity's whole content.
 */
package com.dranemex.helper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Helper {

    /**
     * The application's meta-data value for key as text, numbers included; "" when it is absent.
     */
    public static String getMeteDataByKey(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Uses get rather than getString, so an integer entry is found too; String.valueOf
            // then turns it into its digits.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("meta-data not found : " + key);
        }
        return "";
    }

    public static void loadSplasView(Activity activity, SplashView splashView) {
        // Replaces the activity's whole content view, so anything set before is dropped.
        activity.setContentView(splashView);
    }
}
