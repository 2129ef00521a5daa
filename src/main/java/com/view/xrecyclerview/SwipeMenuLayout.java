/*
 * Lays out a row as a full-width content child followed by menu children placed past its right
 * edge, and reveals the menu by scrolling the whole layout horizontally. onMeasure fixes the row
 * height from the content child and sums the menu widths into mMenuWidth, which bounds every
 * scroll. onInterceptTouchEvent takes over a gesture once it moves horizontally past the touch
 * slop. onTouchEvent then follows the finger and, on release, snaps fully open or shut. Open means
 * nothing more than scrollX above zero.
 */
package com.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills the row and whose other children (the menu, e.g. a delete
 * button) sit to its right; swiping left reveals the menu, swiping right or
 * {@link #quickClose()} hides it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int mTouchSlop;
    /**
     * Sum of the visible menu children's measured widths; the scroll range is 0 to this value.
     */
    private int mMenuWidth;
    /**
     * Down position and the previous move's position, both in this view's coordinates.
     */
    private float mDownX, mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes the inherited onTouchEvent consume the down event, so the moves
        // and release that drive the swipe keep arriving here.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // The content child is forced to the row's full width, and its height becomes the
                // row's height; a GONE first child leaves that height at 0.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu children take the width they want but exactly the content's height, so each
                // button is as tall as the row.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side from x 0, so in a 1080 px row the menu starts at 1080 and
            // stays off screen until scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts; past the slop the gesture is taken from the
                // children and the parent list is told not to intercept, so it does not scroll
                // meanwhile.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving left gives a positive dx. With a 160 px menu at scrollX 100, a 30 px move
                // left gives 130, and a further 90 px stops at 160.
                int dx = (int) (mLastX - ev.getX());
                mLastX = ev.getX();
                scrollTo(Math.max(0, Math.min(mMenuWidth, getScrollX() + dx)), 0);
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps to the nearer end: with a 160 px menu, scrollX 81 opens fully and
                // 80 closes.
                scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                if (mDragging) {
                    mDragging = false;
                    // Consuming the release of a drag keeps the inherited handling from treating
                    // it as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public boolean isMenuOpen() {
        return getScrollX() > 0;
    }

    /** Hides the menu at once. */
    public void quickClose() {
        scrollTo(0, 0);
    }
}
