package com.talvator.smart.utils;

import android.util.Log;

/**
 * Log wrapper of the app and the SDK. Nothing is written until debug mode is switched on with
 * setDebugMode(true) (TalvaTorSdk.setDebugMode does that).
 */
public class LogUtils {

    /**
     * Starts off, so nothing is logged until setDebugMode(true) is called.
     */
    private static boolean isDebugMode = false;

    public static void setDebugMode(boolean debugMode) {
        isDebugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return isDebugMode;
    }

    public static void e(String tag, String msg) {
        if (isDebugMode) {
            // A null message is logged as the text "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
