/*
 * Holds what every divider decoration draws: a bit set of which dividers, their size in pixels and
 * a colour. Builder gathers flags, a size in dp and a colour, then build makes the requested
 * subclass by reflection and writes the fields straight into it, converting dp to pixels with the
 * context's display metrics. Subclasses read the fields and test bits with hasFlag.
 */
package com.view.xrecyclerview.decoration;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list dividers made by {@link Builder}: which dividers (flags), their size and
 * colour.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    /** Dividers between the columns. */
    public static final int DIVIDER_VERTICAL = 2;
    /** Dividers between the rows. */
    public static final int DIVIDER_HORIZONTAL = 4;

    /**
     * Bits OR-ed from DIVIDER_VERTICAL and DIVIDER_HORIZONTAL; 0 means no dividers.
     */
    protected int mFlags;
    protected int mDividerSize;
    protected int mDividerColor = Color.TRANSPARENT;

    /**
     * True when any bit of flag is set, e.g. flags 6 with flag 2 gives true.
     */
    protected boolean hasFlag(int flag) {
        return (mFlags & flag) != 0;
    }

    public static class Builder {
        private final Context mContext;
        private int mFlags;
        private int mSizeDp = 1;
        private int mColor = Color.TRANSPARENT;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder appendDividerFlag(int flag) {
            mFlags |= flag;
            return this;
        }

        public Builder setDividerDpSize(int dp) {
            mSizeDp = dp;
            return this;
        }

        public Builder setDividerColor(int color) {
            mColor = color;
            return this;
        }

        /**
         * type must declare an accessible no-argument constructor, else the reflective failure is
         * rethrown as IllegalArgumentException.
         */
        public <T extends BaseItemDecoration> T build(Class<T> type) {
            try {
                T decoration = type.getDeclaredConstructor().newInstance();
                decoration.mFlags = mFlags;
                // The int cast truncates: 1 dp at density 2.75 gives 2 px, not 3.
                decoration.mDividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mSizeDp,
                        mContext.getResources().getDisplayMetrics());
                decoration.mDividerColor = mColor;
                return decoration;
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot make " + type, e);
            }
        }
    }
}
