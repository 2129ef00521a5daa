package com.view.commonview;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the items of a horizontal list: the given dp after every item but the last.
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public HorizontalDecoration(Context context, int spaceDp) {
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(0, 0, position >= 0 && position < count - 1 ? mSpace : 0, 0);
    }
}
