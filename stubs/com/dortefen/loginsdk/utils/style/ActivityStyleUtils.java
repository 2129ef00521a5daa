/* Stand-in (sign-in SDK): status-bar colour of the sign-in screens; -1 keeps the theme's colour. */
package com.dortefen.loginsdk.utils.style;

import android.app.Activity;

public final class ActivityStyleUtils {
    private static int color = -1;

    private ActivityStyleUtils() {
    }

    public static void setColor(Activity activity, int statusBarColor) {
        color = statusBarColor;
    }

    public static void applyStyle(Activity activity) {
        if (color != -1 && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
