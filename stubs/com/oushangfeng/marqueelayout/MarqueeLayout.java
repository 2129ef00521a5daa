// Stand-in for the MarqueeLayout widget library (com.oushangfeng:marqueelayout, not served on Maven
// Central): shows its adapter's rows one at a time, flipping to the next every few seconds.
package com.oushangfeng.marqueelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MarqueeLayout extends ViewFlipper {

    private static final int FLIP_INTERVAL_MS = 3000;

    private MarqueeLayoutAdapter<?> mAdapter;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL_MS);
    }

    /** Replaces the rows with one view per adapter item. */
    public void setAdapter(MarqueeLayoutAdapter<?> adapter) {
        stopFlipping();
        removeAllViews();
        mAdapter = adapter;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    /** Starts flipping when there is more than one row to show. */
    public void start() {
        if (mAdapter != null && getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stop() {
        stopFlipping();
    }
}
