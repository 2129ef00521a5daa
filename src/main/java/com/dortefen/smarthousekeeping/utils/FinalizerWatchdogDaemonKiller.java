package com.dortefen.smarthousekeeping.utils;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stops the runtime's finalizer watchdog, which kills the process with a TimeoutException when one
 * finalize() runs too long. Where the runtime has no such daemon nothing happens.
 */
public class FinalizerWatchdogDaemonKiller {
    private static final String TAG = "FinalizerWatchdog";

    public static void kill() {
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = clazz.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object watchdog = instanceField.get(null);
            try {
                Field thread = clazz.getSuperclass().getDeclaredField("thread");
                thread.setAccessible(true);
                thread.set(watchdog, null);
            } catch (Throwable t) {
                Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
                stop.setAccessible(true);
                stop.invoke(watchdog);
            }
        } catch (Throwable t) {
            Log.i(TAG, "kill: " + t);
        }
    }
}
