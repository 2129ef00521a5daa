/*
 * Wrappers over android.util.Log at debug, info and error levels; unlike LogUtil, debug output is
 * never switched off.
 */
package com.zenvelor.videocache.log;

import android.util.Log;

/**
 * Proxy life-cycle log.
 */
public final class ProxyLog {

    private ProxyLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
