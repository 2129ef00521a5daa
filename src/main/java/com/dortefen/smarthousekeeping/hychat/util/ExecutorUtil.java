/*
 * Compares the calling thread's looper with the main looper, then either runs the work inline or
 * posts it to a handler on the main thread.
 */
package com.dortefen.smarthousekeeping.hychat.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when called there, else posted to it.
 */
public class ExecutorUtil {
    /**
     * Bound to the main looper at class load, so the class may be first used from any thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so its effects are visible when runOnUiThread returns; a posted
            // runnable runs later instead.
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }
}
