/*
 * Draws a row of plain Views as page dots and moves the wider, selected look from one child to
 * another. initIndicatorWithDiffWidth builds the children with sizes in pixels and selects the
 * first. playByStartPointToNextWithDiffWidth later resizes two of those children by index, taking
 * sizes in dp, so the row must be built first, and start and next must be child indexes.
 */
package com.soldavik.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.utils.DpPxUtil;

/**
 * Page dots of a banner: one dot per page; the current page's dot is wider and has its own
 * background.
 */
public class SIndicatorView extends LinearLayout {

    public SIndicatorView(Context context) {
        this(context, null);
    }

    public SIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal and centred, so the dots sit in one line in the middle of the view whatever
        // its width.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * One dot per page, the first selected: selectedWidth and dotSize in px, the dot and the
     * selected dot drawn with the two backgrounds.
     */
    public void initIndicatorWithDiffWidth(int count, int selectedWidth, int dotSize, int normalRes, int selectedRes) {
        // Clears the old dots, so a second call for a new page count rebuilds the row instead of
        // appending to it.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Only index 0 gets selectedWidth; every dot, selected or not, is dotSize high.
            LayoutParams params = new LayoutParams(i == 0 ? selectedWidth : dotSize, dotSize);
            // Half a dot on each side leaves one full dot of space between neighbours, e.g.
            // dotSize 10 gives margins of 5 + 5 = 10 px.
            params.leftMargin = params.rightMargin = dotSize / 2;
            dot.setLayoutParams(params);
            dot.setBackgroundResource(i == 0 ? selectedRes : normalRes);
            addView(dot);
        }
    }

    /**
     * Moves the selection from page start to page next; widths in dp.
     */
    public void playByStartPointToNextWithDiffWidth(int selectedWidthDp, int dotSizeDp, int start, int next, int normalRes, int selectedRes) {
        View from = getChildAt(start);
        View to = getChildAt(next);
        // getChildAt gives null for an index outside the children, so an out-of-range start or
        // next changes nothing.
        if (from == null || to == null) {
            return;
        }
        // Unlike initIndicatorWithDiffWidth, sizes here are in dp and are converted, e.g. 6 dp at
        // density 2 becomes 12 px.
        resize(from, DpPxUtil.dip2px(getContext(), dotSizeDp), normalRes);
        resize(to, DpPxUtil.dip2px(getContext(), selectedWidthDp), selectedRes);
    }

    /**
     * Only the width changes; the height set when the row was built stays.
     */
    private static void resize(View dot, int width, int res) {
        LayoutParams params = (LayoutParams) dot.getLayoutParams();
        params.width = width;
        // The params are set again so the view asks for a new layout with the new width.
        dot.setLayoutParams(params);
        dot.setBackgroundResource(res);
    }
}
