/*
 * Sizes and paints grid dividers: getItemOffsets reserves space around each item from its adapter
 * position and the span count, and onDraw fills that space with the divider colour. Column gaps
 * are split between neighbouring items so every column keeps the same width; row gaps go above
 * every item past the first row.
 */
package com.view.xrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers for a grid: between columns (DIVIDER_VERTICAL) and between rows (DIVIDER_HORIZONTAL),
 * none on the outer edges.
 */
public class GridItemDecoration extends BaseItemDecoration {

    private final Paint mPaint = new Paint();

    public GridItemDecoration() {
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager is treated as a single column.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position gets no offsets, and outRect stays as RecyclerView
        // passed it.
        if (position < 0) {
            return;
        }
        int spans = spanCount(parent);
        // Assumes every item takes one span, so its column is the position modulo the span count.
        int column = position % spans;
        int left = 0, right = 0, top = 0;
        if (hasFlag(DIVIDER_VERTICAL)) {
            // Each item gets size*(spans-1)/spans in all, whatever its column: size 9 and 3 spans
            // give column 0 left 0 right 6, column 1 left 3 right 3, column 2 left 6 right 0, so
            // each gap between columns is 6+3 or 3+6, that is 9.
            left = column * mDividerSize / spans;
            right = mDividerSize - (column + 1) * mDividerSize / spans;
        }
        // Items of the first row, positions below spans, get no top gap.
        if (hasFlag(DIVIDER_HORIZONTAL) && position >= spans) {
            top = mDividerSize;
        }
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A colour of 0 (transparent) keeps the reserved space but draws nothing.
        if (mDividerColor == 0) {
            return;
        }
        mPaint.setColor(mDividerColor);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasFlag(DIVIDER_HORIZONTAL)) {
                // Fills the strip reserved above the child, as wide as the child itself.
                c.drawRect(child.getLeft(), child.getTop() - mDividerSize, child.getRight(), child.getTop(), mPaint);
            }
            if (hasFlag(DIVIDER_VERTICAL)) {
                // Draws a strip of the full divider size to the child's right, from its top to its
                // bottom.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerSize, child.getBottom(), mPaint);
            }
        }
    }
}
