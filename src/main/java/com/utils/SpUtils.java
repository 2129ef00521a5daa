/*
 * Stores device-wide flags and strings in their own private preferences file, apart from the
 * per-account "user" file. Every setter writes with apply, which updates memory at once and the
 * disk in the background. Getters fall back to false, "" or 0 when a key was never written.
 * getLocalCityId is the exception: it reads the city code from UserUtils.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings that do not belong to one account, kept in the preferences file "sp_utils".
 */
public class SpUtils {

    private static final String PREFS_FILE = "sp_utils";

    /**
     * MODE_PRIVATE keeps the file readable only by this app; the framework reuses one
     * SharedPreferences object per file name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static boolean getShowedPrivacyDialog(Context context) {
        // False until setShowedPrivacyDialog(true) runs, so a fresh install treats the dialog as
        // never shown.
        return sp(context).getBoolean("showed_privacy_dialog", false);
    }

    public static void setShowedPrivacyDialog(Context context, boolean showed) {
        sp(context).edit().putBoolean("showed_privacy_dialog", showed).apply();
    }

    public static String getAppLastUpdateTime(Context context) {
        // Stored as text exactly as the caller passes it; no time format is checked or parsed
        // here.
        return sp(context).getString("app_last_update_time", "");
    }

    public static void setAppLastUpdateTime(Context context, String time) {
        sp(context).edit().putString("app_last_update_time", time).apply();
    }

    /** When the per-user reminder was last shown, in milliseconds; 0 if never. */
    public static long getLastShowTime(Context context, String userId) {
        // The key gains the user id: user "42" reads "last_show_time_42", so each account keeps
        // its own time. A null id builds "last_show_time_null".
        return sp(context).getLong("last_show_time_" + userId, 0L);
    }

    public static void setLastShowTime(Context context, String userId, long time) {
        sp(context).edit().putLong("last_show_time_" + userId, time).apply();
    }

    /** The local city, as the home stores it (UserUtils' city code). */
    public static String getLocalCityId(Context context) {
        // Reads from UserUtils' "user" file, not from "sp_utils", so setCityCode there changes
        // this result.
        return UserUtils.getCityCode(context);
    }

    public static String getPhoneImei(Context context) {
        // "" until setPhoneImei stores a value; this class never reads the device itself.
        return sp(context).getString("phone_imei", "");
    }

    public static void setPhoneImei(Context context, String imei) {
        sp(context).edit().putString("phone_imei", imei).apply();
    }

    public static String getPublishUrl(Context context) {
        // "" until setPublishUrl stores a URL; the text is returned without any check.
        return sp(context).getString("publish_url", "");
    }

    public static void setPublishUrl(Context context, String url) {
        sp(context).edit().putString("publish_url", url).apply();
    }
}
