/*
 * Draws page dots as plain Views in a centred horizontal row. initIndicator rebuilds the children
 * for a page count, and select recolours every dot with a fresh oval drawable, so moving the
 * highlight needs only the target page.
 */
package com.dortefen.smarthousekeeping.hychat.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a pager: one per page, the current page's dot in the highlight colour.
 */
public class IndicatorView extends LinearLayout {
    /**
     * Fully opaque ARGB colours.
     */
    private static final int COLOR_SELECTED = 0xFFFF552E;
    private static final int COLOR_NORMAL = 0xFFDDDDDD;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int count) {
        initIndicator(count, 0);
    }

    /** Rebuilds the dots for count pages with the selected page highlighted. */
    public void initIndicator(int count, int selected) {
        removeAllViews();
        // 6dp dots with a 3dp margin on each side, so neighbouring dots sit 6dp apart: at density
        // 3 each dot is 18px with 9px margins.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        // A selected index past the end falls back to the last dot; with count 0 the index is -1
        // and no dot exists to colour.
        select(Math.min(selected, count - 1));
    }

    /** Moves the highlight from page from to page to. */
    public void playByStartPointToNext(int from, int to) {
        select(to);
    }

    /**
     * Any position outside 0..childCount-1 leaves every dot in the normal colour.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(dot);
        }
    }
}
