/*
 * Replaces a hardware-address lookup. getCustomHardwareAddress ignores the interface, makes no
 * platform call, and always returns null, so callers never receive address bytes.
 */
package com.dortefen.smarthousekeeping.hook;

import android.util.Log;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * 关于NetworkInterface相关api的拦截管理
 *
 */
public class NetworkInterfaceProxy {

    private static final String TAG = "HOOK:NetworkInterfaceProxy";
    private static final byte[] macAddress = null;

    public static byte[] getCustomHardwareAddress(NetworkInterface networkInterface) throws SocketException{
        Log.d(TAG, "getHardwareAddress");
        return macAddress;
    }
}
