package com.dortefen.smarthousekeeping.utils;

import android.util.Log;

/**
 * The app's log: the tag and message go to logcat.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
