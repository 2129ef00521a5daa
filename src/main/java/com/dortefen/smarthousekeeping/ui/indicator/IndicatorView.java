/*
 * Draws count dots of radius 3dp, spaced 8dp apart and centred horizontally, with the dot at
 * current painted in the selected colour. initIndicator sets the count and hides the view when
 * there is one page or none. setCurrentPosition and playByStartPointToNext only move the highlight
 * and redraw.
 */
package com.dortefen.smarthousekeeping.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under a pager: one dot per page, the current page's dot highlighted.
 */
public class IndicatorView extends View {
    /**
     * ARGB values with full alpha, for the unselected dots and the selected dot.
     */
    private static final int COLOR_NORMAL = 0xFFDDDDDD;
    private static final int COLOR_SELECTED = 0xFFFF552E;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void initIndicator(int count) {
        initIndicator(count, 0);
    }

    public void initIndicator(int count, int position) {
        // A negative count is clamped to 0. The position is not checked, so a value outside
        // 0..count-1 simply leaves every dot unselected.
        this.count = Math.max(count, 0);
        this.current = position;
        setVisibility(this.count > 1 ? VISIBLE : GONE);
        // The measured width depends on count, so a new layout pass is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        current = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return current;
    }

    /** Moves the highlight from one page to the next (the pager turned from start to next). */
    public void playByStartPointToNext(int start, int next) {
        // The start index is not used; the highlight jumps straight to next.
        setCurrentPosition(next);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width covers every dot's diameter plus the gaps between them, plus horizontal padding.
        // For example, count 4 at density 2 gives radius 6 and gap 16, so 4*12 + 3*16 = 96 px; the
        // height is 12 px plus vertical padding.
        int width = (int) (count * 2 * radius + Math.max(count - 1, 0) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * 2 * radius + Math.max(count - 1, 0) * gap;
        // The first dot's centre is placed so that the row is centred in the actual width. With a
        // width of 200 and a total of 96, x starts at 52 + 6 = 58.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
