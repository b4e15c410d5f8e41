/*
 * Thin static wrappers over android.util.Log; log does the same as d.
 */
package com.weldeza.sports.cn;

import android.util.Log;

/**
 * The app's one logger, on android.util.Log.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * Always true.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
