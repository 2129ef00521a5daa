/*
 * Wrappers over android.util.Log. Debug lines go out only while the public, mutable DEBUG flag is
 * true; info and error lines always go out.
 */
package com.zenvelor.videocache.log;

import android.util.Log;

/**
 * Per-chunk log; debug lines only when DEBUG is on.
 */
public final class LogUtil {
    public static boolean DEBUG = false;

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
