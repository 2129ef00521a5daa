/*
 * Reads sizes from the Resources' DisplayMetrics and the framework dimen table; every result is in
 * pixels.
 */
package com.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen sizes in pixels.
 */
public class DisplayUtils {

    public static int getWindowWidth(Context context) {
        // Taken from the current configuration, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the navigation bar, 0 if the system names none. */
    public static int getBottomBarHeight(Context context) {
        // The framework dimen is looked up by name at run time; getIdentifier gives 0 when there
        // is none.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float spToPx(float sp, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the user's font scale and is not rounded, e.g. 14 sp at scaled density 3 is 42 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, dm);
    }
}
