/*
 * Stand-in (in-house device-fingerprint SDK, not served): the SDK's switches, kept in shared preferences;
 * an unset switch has its ConfigInfo default.
 */
package com.dortefen.xxzl.fingerprint.local;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigInfoPreferences {
    private static final String FILE = "xxzl_config";

    private ConfigInfoPreferences() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long isusing(Context context) {
        return sp(context).getLong("isusing", ConfigInfo.isusing);
    }

    public static long getScreenShot(Context context) {
        return sp(context).getLong("screenShot", ConfigInfo.screenShot);
    }

    public static int getLeakIntervalTime(Context context) {
        return sp(context).getInt("leakIntervalTime", ConfigInfo.leakIntervalTime);
    }

    public static void setSdkInitTime(Context context, long time) {
        sp(context).edit().putLong("sdkInitTime", time).apply();
    }
}
