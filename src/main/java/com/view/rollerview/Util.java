package com.view.rollerview;

import android.content.Context;

/**
 * Unit conversion for the pager widgets.
 */
public class Util {

    public static int dip2px(Context ctx, float dpValue) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
