/*
 * Writes SDK log lines to the Android log under the single tag KSDK.
 */
package com.dranemex.helper.utils;

import android.util.Log;

/**
 * SDK log. Debug and warning lines are written only once setLogMode(true) has been called; errors
 * always are.
 */
public class Logger {
    private static final String TAG = "KSDK";

    /**
     * Off by default and static, so one setLogMode call covers every caller in the process.
     */
    private static boolean logMode = false;

    public static void setLogMode(boolean mode) {
        logMode = mode;
    }

    public static void d(String msg) {
        if (logMode) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (logMode) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        // Errors skip the logMode check.
        Log.e(TAG, msg);
    }
}
