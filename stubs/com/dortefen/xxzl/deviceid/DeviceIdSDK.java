/*
 * Stand-in for the in-house device-id SDK (not served; device ids are not rebuilt). init only keeps
 * the app key and the user id it was given; nothing is gathered or sent.
 */
package com.dortefen.xxzl.deviceid;

import android.content.Context;

public final class DeviceIdSDK {
    private static String appKey;
    private static String uid;

    private DeviceIdSDK() {
    }

    public static synchronized void init(Context context, String key, String userId) {
        appKey = key;
        uid = userId;
    }
}
