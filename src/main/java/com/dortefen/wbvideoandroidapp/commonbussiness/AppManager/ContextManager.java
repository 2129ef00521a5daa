/*
 * Keeps one application-wide Context in an eager singleton.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.AppManager;

import android.content.Context;

/**
 * Holds the application context for the video module; the host app calls init() at start.
 */
public class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();
    /**
     * volatile, so a value that init sets on one thread is seen by getAppContext on others.
     */
    private volatile Context mAppContext;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            // Prefers the application context so that a passed-in activity is not held; a null
            // argument is ignored and a later init replaces the value.
            mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Null before init().
     */
    public Context getAppContext() {
        return mAppContext;
    }
}
