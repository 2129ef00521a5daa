package com.utils;

import android.view.View;

/**
 * Shows or hides several views at once.
 */
public class ViewUtils {

    /** VISIBLE when visible is true, else GONE; null views are skipped. */
    public static void updateViewVisibility(boolean visible, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
