/*
 * Provides ShapeHintView with its focused and normal indicator dots: filled GradientDrawables that
 * differ only in the two colors passed to the constructor.
 */
package com.view.rollerview.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.view.rollerview.Util;

public class ColorPointHintView extends ShapeHintView {

    private final int focusColor;

    private final int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(focusColor);
        // The corner radius and both sides are 6dp, converted to pixels for the current display by
        // Util.dip2px.
        dot.setCornerRadius(Util.dip2px(getContext(), 6));
        dot.setSize(Util.dip2px(getContext(), 6), Util.dip2px(getContext(), 6));
        return dot;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(normalColor);
        dot.setCornerRadius(Util.dip2px(getContext(), 6));
        dot.setSize(Util.dip2px(getContext(), 6), Util.dip2px(getContext(), 6));
        return dot;
    }
}
