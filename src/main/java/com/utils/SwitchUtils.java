/*
 * Reads per-account feature switches as booleans from a preferences file; a missing switch counts
 * as closed.
 */
package com.utils;

import android.content.Context;

import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

/**
 * The feature switches that the server turns on per account (e.g. "bidOrder", the grab-order
 * entry), kept in the app's preferences; a switch never set is closed.
 */
public class SwitchUtils {

    private static final String PREFS = "app_feature_switch";

    public static boolean isSwitchOpen(String key) {
        Context context = HyApplicationContext.getApplication();
        // No application context yet also reads as closed, so early callers get false instead of
        // an exception.
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
