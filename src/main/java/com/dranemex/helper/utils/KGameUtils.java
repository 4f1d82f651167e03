/*
 * Reads the game's build number, version name, label and package name from the PackageManager on
 * each call. One instance is made with the first Context passed and kept for the process, and
 * later Context arguments are ignored.
 */
package com.dranemex.helper.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The game's own package facts: build number, version, name and bundle id.
 */
public class KGameUtils {
    private static KGameUtils instance = null;

    private Context context;

    private KGameUtils(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the singleton.
        this.context = context.getApplicationContext();
    }

    public static KGameUtils getInstance(Context context) {
        if (instance == null) {
            instance = new KGameUtils(context);
        }
        return instance;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The package queried is the app's own, and the checked exception is rethrown
            // unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public String getGameBuild() {
        // versionCode as text, e.g. "1" for versionCode 1.
        return String.valueOf(packageInfo().versionCode);
    }

    public String getGameVersion() {
        return packageInfo().versionName;
    }

    public String gameName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getGameBundle() {
        return context.getPackageName();
    }
}
