/*
 * Stand-in for Tinker's hot-fix manager: one instance per process, made by TinkerInstaller.install.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class Tinker {
    private static Tinker sInstance;
    private final Context context;
    private final int tinkerFlags;

    Tinker(Context context, int tinkerFlags) {
        this.context = context;
        this.tinkerFlags = tinkerFlags;
    }

    static synchronized void create(Tinker tinker) {
        sInstance = tinker;
    }

    public static synchronized Tinker with(Context context) {
        if (sInstance == null) {
            // Tinker itself throws its own TinkerRuntimeException here, but this stub throws
            // IllegalStateException, so code that catches by type sees a different exception.
            throw new IllegalStateException("you must install tinker before get tinker sInstance");
        }
        return sInstance;
    }

    public static synchronized boolean isTinkerInstalled() {
        return sInstance != null;
    }

    public Context getContext() {
        return context;
    }

    public boolean isTinkerEnabled() {
        return tinkerFlags != 0;
    }
}
