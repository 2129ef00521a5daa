/*
 * Asks ActivityManager for total and available RAM and reports the used share with two decimals in
 * the US locale.
 */
package com.dortefen.smarthousekeeping.utils.performance;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Locale;

/**
 * How full the phone's memory is.
 */
public class MemoryChekcUtils {

    /** The percent of the phone's memory in use, e.g. "63.20"; "0.00" when it cannot be read. */
    public static String getMemoryRate(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "0.00";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // A zero total would divide by zero, so "0.00" is returned instead.
        if (info.totalMem <= 0) {
            return "0.00";
        }
        // For example, a total of 8000 MB with 2944 MB available gives 5056*100/8000 = 63.20.
        float rate = (info.totalMem - info.availMem) * 100f / info.totalMem;
        return String.format(Locale.US, "%.2f", rate);
    }
}
