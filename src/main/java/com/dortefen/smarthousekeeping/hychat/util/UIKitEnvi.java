/*
 * initialize stores the application context in a public static field that ToastUtil reads; until
 * it runs, the field is null.
 */
package com.dortefen.smarthousekeeping.hychat.util;

import android.app.Application;
import android.content.Context;

/**
 * The application context of the chat module, set once when the app starts.
 */
public class UIKitEnvi {
    public static Context appContext;

    public static void initialize(Application application) {
        // Keeps the application context rather than an activity, so the static reference outlives
        // any screen.
        appContext = application.getApplicationContext();
    }
}
