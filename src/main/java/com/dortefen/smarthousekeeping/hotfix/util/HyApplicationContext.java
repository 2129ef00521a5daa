/*
 * Static holder for one Application reference that is shared across the process; each set call
 * replaces it.
 */
package com.dortefen.smarthousekeeping.hotfix.util;

import android.app.Application;

/**
 * Holds the Application for code that has no Context of its own. HyApplicationLike sets it when
 * the base context is attached.
 */
public class HyApplicationContext {
    private static Application application;

    /**
     * Returns null if it is read before setApplication runs.
     */
    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
