/*
 * Wraps WifiManager calls. Scan results are cached once proxyEnable passes and the privacy-dialog
 * flag is set. Connection info and configured networks are cached after proxyEnable alone. The
 * enabled and state queries are never cached: they reach the manager on each call once the flag is
 * set, and return false or 0 before that.
 */
package com.dortefen.smarthousekeeping.hook;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.utils.SpUtils;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import java.util.List;

public class WifiManagerProxy {

    private static final String TAG = "HOOK:WifiManagerProxy";
    private static List<ScanResult> wifiList;
    private static List<WifiConfiguration> wifiConfigList;
    /**
     * Holds the WifiInfo object itself, so getConnectionInfo returns the same instance for the
     * rest of the process.
     */
    private static WifiInfo wifiInfo;

    public static List<ScanResult> getScanResults(WifiManager wifiManager) {
        Log.d(TAG, "getScanResults");
        // Both proxyEnable and the privacy-dialog flag must hold before the scan is read. An empty
        // list is non-null and stays cached, so later scans are never seen.
        if (wifiList == null && ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
            if (SpUtils.getShowedPrivacyDialog(HyApplicationContext.getApplication())) {
                Log.d(TAG, "wifiList===》初始化");
                wifiList = wifiManager.getScanResults();

            }
        }
        return wifiList;
    }

    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        Log.d(TAG, "getConnectionInfo");
        // Unlike getScanResults, this has no privacy-dialog check. Only proxyEnable guards the
        // first read.
        if (wifiInfo == null) {
            if (ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
                Log.d(TAG, "wifiInfo===》初始化");
                wifiInfo = wifiManager.getConnectionInfo();
            }
        }
        return wifiInfo;
    }

    public static List<WifiConfiguration> getConfiguredNetworks(WifiManager wifiManager) {
        Log.d(TAG, "getConfiguredNetworks");
        // Gated by proxyEnable alone. A null result from the manager leaves the field empty, so
        // the next call retries.
        if (wifiConfigList == null) {
            if (ProxyController.proxyEnable(ProxyController.getCurrentMethodPath())) {
                Log.d(TAG, "WifiConfiguration===》初始化");
                wifiConfigList = wifiManager.getConfiguredNetworks();

            }
        }
        return wifiConfigList;
    }

    // WLAN状态
    public static boolean isWifiEnabled(WifiManager wifiManager) {
        Log.d(TAG, "isWifiEnabled");
        // Not cached: each call after the dialog reads live state, so turning Wi-Fi on or off is
        // reflected immediately.
        if (SpUtils.getShowedPrivacyDialog(HyApplicationContext.getApplication())) {
            Log.d(TAG, "isWifiEnabled 初始化");
            return wifiManager.isWifiEnabled();
        } else {
            return false;
        }
    }

    //WIFI状态信息
    public static int getWifiState(WifiManager wifiManager) {
        Log.d(TAG, "getWifiState");

        if (SpUtils.getShowedPrivacyDialog(HyApplicationContext.getApplication())) {
            Log.d(TAG, "getWifiState初始化");
            return wifiManager.getWifiState();
        } else {
            // 0 equals WifiManager.WIFI_STATE_DISABLING. That is what callers receive until the
            // privacy dialog has been shown.
            return 0;
        }
    }


}
