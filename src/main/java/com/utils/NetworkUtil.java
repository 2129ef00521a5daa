/*
 * Answers connectivity questions from the system services of the application context that
 * LibraryDistribute supplies. Every method reads live state on each call and caches nothing. A
 * missing service or missing network info counts as no connection, so callers get false or ""
 * rather than null.
 */
package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.distribute.LibraryDistribute;

/**
 * Network state of the device, read through the application context.
 */
public class NetworkUtil {

    private static Context app() {
        return LibraryDistribute.getDistribute().getApplication();
    }

    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both a null service and no active network yield null, which the callers below read as
        // not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWIFIAvailable() {
        NetworkInfo info = activeInfo();
        // True only when the active network is Wi-Fi; a phone on mobile data with Wi-Fi switched
        // on returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The SSID without quotes, "" if unknown. */
    public static String getWifiName() {
        // The Wi-Fi service is fetched from getApplicationContext so the manager never holds an
        // activity context.
        WifiManager wm = (WifiManager) app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        // Android reports a named SSID wrapped in quotes, so "\"home\"" comes back as home.
        return info.getSSID().replace("\"", "");
    }
}
