/*
 * Holds the chosen server environment as a process-wide singleton, loaded lazily from
 * WBPreferences and written back on every change. All access to the cached value goes through the
 * synchronized getter and setter, and the three is* checks compare against it.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.environment;

import android.content.SharedPreferences;

import com.dortefen.wbvideoandroidapp.commonbussiness.utils.WBPreferences;

/**
 * The server environment the video module talks to: 0 test, 1 online, 2 stable. The choice is
 * kept in WBPreferences, so a switch outlives the process; online until one is made.
 */
public class EnvironmentManager {
    public static final int ENVIRONMENT_TEST = 0;
    public static final int ENVIRONMENT_ONLINE = 1;
    public static final int ENVIRONMENT_STABLE = 2;

    private static final String SP_KEY = "environment";
    private static final EnvironmentManager INSTANCE = new EnvironmentManager();

    /**
     * -1 means not loaded yet; any negative value makes the next getEnvironment() read the
     * preferences again.
     */
    private int mEnvironment = -1;

    public static EnvironmentManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getEnvironment() {
        if (mEnvironment < 0) {
            SharedPreferences sp = WBPreferences.get();
            // When the preferences are unavailable, online is cached, so later calls do not retry
            // the preferences.
            mEnvironment = sp == null ? ENVIRONMENT_ONLINE : sp.getInt(SP_KEY, ENVIRONMENT_ONLINE);
        }
        return mEnvironment;
    }

    public synchronized void updateEnvironmentInfo(int environment) {
        // The memory value changes first, so this process sees the switch even when the
        // preferences are missing; apply() writes the disk copy asynchronously.
        mEnvironment = environment;
        SharedPreferences sp = WBPreferences.get();
        if (sp != null) {
            sp.edit().putInt(SP_KEY, environment).apply();
        }
    }

    public boolean isTestEnvironment() {
        return getEnvironment() == ENVIRONMENT_TEST;
    }

    public boolean isStableEnvironment() {
        return getEnvironment() == ENVIRONMENT_STABLE;
    }

    public boolean isOnlineEnvironment() {
        return getEnvironment() == ENVIRONMENT_ONLINE;
    }
}
