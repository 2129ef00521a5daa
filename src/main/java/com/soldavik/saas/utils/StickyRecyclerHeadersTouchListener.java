/*
 * Feeds every touch on the list to a tap detector and checks each tap against the rectangle the
 * decoration last drew. Building the listener also sets the decoration's period name, so the
 * header shows from then on.
 */
package com.soldavik.saas.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on the sticky period header that a {@link StarDecoration} draws over the list.
 * The header starts with the first period, "昨天".
 */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderClickListener {
        void onHeaderClicked();
    }

    private static final String FIRST_PERIOD = "昨天";

    private final StarDecoration mDecoration;
    private final OnHeaderClickListener mListener;
    private final GestureDetector mTapDetector;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StarDecoration decoration, OnHeaderClickListener listener) {
        mDecoration = decoration;
        mListener = listener;
        mDecoration.setConditionName(FIRST_PERIOD);
        mTapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The listener runs inside the detector, during the intercept call below.
                if (mDecoration.isHeaderAt(e.getX(), e.getY())) {
                    mListener.onHeaderClicked();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Intercepts only when a tap ends on the header, so the rows under it do not also get the
        // tap; other gestures pass through to the list.
        return mTapDetector.onTouchEvent(e) && mDecoration.isHeaderAt(e.getX(), e.getY());
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
