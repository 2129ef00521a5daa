/* Stand-in (in-house device-fingerprint SDK, not served): SDK log to android.util.Log. */
package com.dortefen.xxzl.fingerprint.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String msg) {
        Log.e("xxzl", msg);
    }
}
