/*
 * Measures its height as all rows together instead of one screen's worth, so the enclosing
 * scroller does the scrolling.
 */
package com.dortefen.smarthousekeeping.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows, for grids placed inside a scrolling list.
 */
public class HYGridView extends GridView {

    public HYGridView(Context context) {
        super(context);
    }

    public HYGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HYGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // stay the largest value that fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
