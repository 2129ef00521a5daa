/*
 * Returns the device serial through the ProxyController gate. The first permitted call reads
 * Build.getSerial and stores it statically, and later calls return the stored value. A refused
 * call with nothing stored returns null.
 */
package com.dortefen.smarthousekeeping.hook;

import android.os.Build;
import android.util.Log;

/**
 * android.os.Build下关于Build相关api的拦截管理
 */
public class BuildProxy {
    public final static String TAG = "HOOK:BuildProxy";

    private static String serial;

    public static String getSerial() {
        Log.d(TAG, "getSerial");
        if (serial == null) {
            String currentMethodPath = ProxyController.getCurrentMethodPath();
            if (ProxyController.proxyEnable(currentMethodPath)) {
                Log.d(TAG, "serial===》初始化");
                serial = Build.getSerial();
            }
        }
        return serial;
    }
}
