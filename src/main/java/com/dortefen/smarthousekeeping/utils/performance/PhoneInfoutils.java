/*
 * Plain static reads: Build fields for the model and release, TelephonyManager for the carrier,
 * and ActivityManager's task list for the front activity. The carrier and activity reads return an
 * empty string rather than null when their source is missing.
 */
package com.dortefen.smarthousekeeping.utils.performance;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The phone's model, system version and carrier, and the activity in front, for the reports.
 */
public class PhoneInfoutils {

    /** The carrier of the SIM card, "" when there is none. */
    public static String getSimeName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null carrier name both give an empty string.
        if (manager == null || manager.getSimOperatorName() == null) {
            return "";
        }
        return manager.getSimOperatorName();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The class name of the app's activity in front, "" when none is. */
    public static String getCurrentActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return "";
        }
        // Asks for one task only, the most recent, whose topActivity is the screen in front.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        ComponentName top = tasks.get(0).topActivity;
        return top == null ? "" : top.getClassName();
    }
}
