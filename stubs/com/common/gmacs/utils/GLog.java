// Stand-in for the IM SDK's logger (com.common.gmacs, not served): writes to android.util.Log.
package com.common.gmacs.utils;

import android.util.Log;

public class GLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void nativeLog(String msg) {
        Log.i("GmacsNative", String.valueOf(msg));
    }
}
