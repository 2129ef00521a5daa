package com.view.commonview;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the cells of a grid with the given span count: the given dp between columns and
 * between rows, none on the outer edges.
 */
public class GridHorizontalDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public GridHorizontalDecoration(Context context, int spaceDp, int spanCount) {
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
                context.getResources().getDisplayMetrics());
        mSpanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % mSpanCount;
        int left = column * mSpace / mSpanCount;
        int right = mSpace - (column + 1) * mSpace / mSpanCount;
        outRect.set(left, position >= mSpanCount ? mSpace : 0, right, 0);
    }
}
