/*
 * Keeps one SharedPreferences handle to the module's private preferences file, opened from the
 * application context that ContextManager supplies. get() opens the file lazily on first use. Both
 * methods are synchronized on the class, so callers on different threads share one handle.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortefen.wbvideoandroidapp.commonbussiness.AppManager.ContextManager;

/**
 * The video module's preferences file, opened by init() once ContextManager has the application.
 */
public class WBPreferences {
    private static final String FILE_NAME = "wbvideo_preferences";
    private static SharedPreferences sPreferences;

    public static synchronized void init() {
        Context context = ContextManager.getInstance().getAppContext();
        // If ContextManager has no context yet, the handle stays null, and the next get() tries
        // again.
        if (context != null) {
            sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Null before init().
     */
    public static synchronized SharedPreferences get() {
        if (sPreferences == null) {
            init();
        }
        return sPreferences;
    }
}
