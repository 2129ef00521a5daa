/*
 * Wraps WifiInfo getters. BSSID and SSID are read from the real object at most once, and only
 * after proxyEnable passes and SpUtils reports that the privacy dialog was shown. The MAC getter
 * returns a null constant.
 */
package com.dortefen.smarthousekeeping.hook;

import android.net.wifi.WifiInfo;
import android.util.Log;

import com.utils.SpUtils;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

public class WifiInfoProxy {

    private static final String TAG = "HOOK:WifiInfoProxy";
    private static final String macAddress = null;
    /**
     * Static and shared across all WifiInfo objects, so the first values read are returned even
     * for a later connection.
     */
    private static String BSSID, SSID;

    public static String getCustomMacAddress(WifiInfo wifiInfo) {
        Log.d(TAG, "getMacAddress");
        return macAddress;
    }

    public static String getBSSID(WifiInfo wifiInfo) {
        Log.d(TAG, "getBSSID");
        // && short-circuits, so once BSSID is stored, proxyEnable is not called again. Until both
        // checks pass, each call returns null.
        if (BSSID == null && ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
            if (SpUtils.getShowedPrivacyDialog(HyApplicationContext.getApplication())) {
                Log.d(TAG, "BSSID===》初始化");
                BSSID = wifiInfo.getBSSID();
            }
        }
        return BSSID;
    }

    public static String getSSID(WifiInfo wifiInfo) {
        Log.d(TAG, "getSSID");

        // Same gating as getBSSID. Any WifiInfo passed after the first successful read is ignored.
        if (SSID == null && ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
            if (SpUtils.getShowedPrivacyDialog(HyApplicationContext.getApplication())) {
                Log.d(TAG, "SSID===》初始化");
                SSID = wifiInfo.getSSID();

            }
        }
        return SSID;
    }


}
