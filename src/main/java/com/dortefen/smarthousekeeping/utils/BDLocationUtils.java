/*
 * latitude and longitude are static, so every instance writes to the same pair. Each fix
 * overwrites both, and they stay 0.0 until the first fix arrives.
 */
package com.dortefen.smarthousekeeping.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.soldavik.utils.LocationManager;

/**
 * Building one asks for a fix and keeps it in {@link #latitude} and {@link #longitude}, where the
 * app reads the last known position.
 */
public class BDLocationUtils {

    public static double latitude;
    public static double longitude;

    public BDLocationUtils(Context context) {
        new LocationManager(context, new LocationManager.LocationListener() {
            @Override
            public void onReceive(BDLocation location) {
                // Building another instance registers another LocationManager, and all of them
                // write to these same fields.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
    }
}
