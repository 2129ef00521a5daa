/*
 * Blocks both touch paths while canScroll is false, and page changes made in code, such as
 * setCurrentItem, still work.
 */
package com.dortefen.smarthousekeeping.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns pages by swiping only after setScroll(true); by default its pages change
 * from code (the tabs above it) alone.
 */
public class NoSwipeViewPager extends ViewPager {
    private boolean canScroll;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here leaves touches to the page's own children, so buttons and lists
        // inside a page still respond.
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
