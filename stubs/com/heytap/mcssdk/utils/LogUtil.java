// Stand-in for the OPPO (heytap) push SDK's LogUtil (not served by Maven Central): logs to logcat.
package com.heytap.mcssdk.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
