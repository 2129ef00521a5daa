/*
 * Returns the device brand as the system's Build.BRAND string.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.utils;

import android.os.Build;

/**
 * Device facts for the video module.
 */
public class ZenveLorUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
