/*
 * ViewPager that ignores all touch and turns every one-argument page change into a jump with no
 * animation.
 */
package com.soldavik.saas.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the SaaS home tabs: only the bottom buttons switch pages, swiping does not, and
 * a switch jumps without the slide.
 */
public class SaasNoScrollViewPager extends ViewPager {

    public SaasNoScrollViewPager(Context context) {
        super(context);
    }

    public SaasNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Handling no touch means no drag ever starts, so pages change only through
        // setCurrentItem.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the child pages, so their own buttons and lists
        // keep working.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Callers of setCurrentItem(int) always get smoothScroll false; the two-argument form is
        // not overridden and still animates when asked.
        super.setCurrentItem(item, false);
    }
}
