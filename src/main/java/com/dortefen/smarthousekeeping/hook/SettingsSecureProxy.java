/*
 * Answers every getString call with one cached phone id from ProxyManager, whatever resolver or
 * setting name is passed.
 */
package com.dortefen.smarthousekeeping.hook;

import android.content.ContentResolver;
import android.util.Log;

public class SettingsSecureProxy {

    private static final String TAG = "HOOK:SettingsSecureProxy";
    private static String androidId;

    public static String getString(ContentResolver cr, String name) {
        Log.d(TAG, "getString");
        // Returns null while proxyEnable is false, and checks again on each call until a value is
        // stored.
        if (androidId == null) {
            if (ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
                Log.d(TAG, "androidId===》初始化");
                androidId = ProxyManager.getInstance().getPhoneId();
            }
        }
        return androidId;
    }


}
