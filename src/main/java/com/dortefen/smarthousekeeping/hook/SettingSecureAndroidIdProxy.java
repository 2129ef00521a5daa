/*
 * Returns the phone id from ProxyManager for any Settings lookup. The resolver and key are
 * ignored, so every name yields the same value.
 */
package com.dortefen.smarthousekeeping.hook;

import android.content.ContentResolver;
import android.util.Log;

/**
 * 实现android ID重长读取
 */
public class SettingSecureAndroidIdProxy {

    private static final String TAG = "HOOK:SettingSecureAndroidIdProxy";
    private static String androidId;

    public static String getString(ContentResolver cr, String name) {
        Log.d(TAG, "getString");
        // The value stays null until proxyEnable passes for this method path. After that it is
        // reused for the process.
        if (androidId == null) {
            if (ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
                Log.d(TAG, "androidId===》初始化");
                androidId = ProxyManager.getInstance().getPhoneId();
            }
        }
        return androidId;
    }


}
