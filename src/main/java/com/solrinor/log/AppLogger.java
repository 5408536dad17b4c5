package com.solrinor.log;

import android.util.Log;

/**
 * Log output of the camera part, written to the Android log under the caller's tag.
 */
public class AppLogger {

    /**
     * String.valueOf writes a null message as the text "null", so Log is never handed null.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable tr) {
        Log.e(tag, String.valueOf(tr), tr);
    }
}
