/*
 * Multiplies or divides by the display density. Conversions to px round half up by adding 0.5 and
 * truncating. Conversions to dp stay fractional.
 */
package com.utils;

import android.content.Context;

/**
 * Converts between dp, sp and pixels with the screen's density.
 */
public class DpPxUtil {

    public static int dip2px(Context context, float dp) {
        // e.g. 10 dp at density 2.75 is 27.5, plus 0.5 is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float px2dip(Context context, double px) {
        return (float) (px / context.getResources().getDisplayMetrics().density);
    }

    /** Rounded pixels; callers that want a float text size widen the int. */
    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font scale, which density does not.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
