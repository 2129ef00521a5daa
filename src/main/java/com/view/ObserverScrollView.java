/*
 * Forwards each scroll-position change from the platform to a single listener. A new call to
 * setObserverScrollViewListener replaces that listener, and null removes it.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to an {@link ObserverScrollViewListener}.
 */
public class ObserverScrollView extends ScrollView {

    private ObserverScrollViewListener mListener;

    public ObserverScrollView(Context context) {
        super(context);
    }

    public ObserverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setObserverScrollViewListener(ObserverScrollViewListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The parent runs first, so the view's own scroll state is updated before the listener
        // sees the new and old offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null) {
            mListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
