/* Stand-in (in-house map SDK "mapcore", not served): holds the application context for the map pages. */
package com.dortefen.mapcore.utils;

import android.content.Context;

public final class ContextManager {
    private static final ContextManager INSTANCE = new ContextManager();
    private Context appContext;

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public synchronized Context getAppContext() {
        return appContext;
    }
}
