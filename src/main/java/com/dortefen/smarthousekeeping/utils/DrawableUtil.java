package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds an icon that shows one picture normally and another while pressed.
 */
public class DrawableUtil {

    private final Context mContext;

    public DrawableUtil(Context context) {
        mContext = context;
    }

    public Drawable getIconSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
