/*
 * Gives every RecyclerView item fixed top, right, bottom and left insets taken from the
 * constructor. While the first-item flag is on, the item at position 0 gets the bottom value as
 * its top inset instead of the top value.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mTopSpace;
    private final int mRightSpace;
    private final int mBottomSpace;
    private final int mLeftSpace;
    /**
     * Defaults to true, so position 0 gets the special top inset unless
     * setNeedFirstItemSpace(false) is called.
     */
    private boolean firstItemNeedSpace = true;

    public SpaceItemDecoration(int topSpace, int rightSpace, int bottomSpace, int leftSpace) {
        this.mTopSpace = topSpace;
        this.mRightSpace = rightSpace;
        this.mBottomSpace = bottomSpace;
        this.mLeftSpace = leftSpace;
    }

    public void setNeedFirstItemSpace(boolean isNeedFirstItemSpace) {
        this.firstItemNeedSpace = isNeedFirstItemSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mBottomSpace;
        outRect.left = mLeftSpace;
        outRect.top = mTopSpace;
        outRect.right = mRightSpace;

        if (!firstItemNeedSpace)
            return;

        // Example: with top 0 and bottom 20, the first item gets a 20 px top inset while every
        // other item gets 0.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = mBottomSpace;
        }
    }
}
