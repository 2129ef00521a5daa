/*
 * Both public methods pass to show, which drops empty text and a missing context. It then hands
 * the toast to ExecutorUtil, so the toast is made on the main thread.
 */
package com.dortefen.smarthousekeeping.hychat.util;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts from any thread, on the application context; empty text shows nothing.
 */
public class ToastUtil {
    public static void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        // appContext stays null until UIKitEnvi.initialize runs, so toasts asked for before that
        // are dropped without notice.
        if (TextUtils.isEmpty(text) || UIKitEnvi.appContext == null) {
            return;
        }
        ExecutorUtil.runOnUiThread(() -> Toast.makeText(UIKitEnvi.appContext, text, duration).show());
    }
}
