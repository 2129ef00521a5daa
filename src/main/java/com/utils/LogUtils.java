/*
 * Forwards debug, error and verbose lines to android.util.Log; String.valueOf turns a null message
 * into the text "null", so Log is never handed null.
 */
package com.utils;

import android.util.Log;

/**
 * Log lines through android.util.Log.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
