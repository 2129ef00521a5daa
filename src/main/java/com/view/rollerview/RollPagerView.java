/*
 * Wraps a ViewPager in a frame, lays an indicator view over its bottom, and turns pages with a
 * main-thread Handler that reposts one Runnable every mDelay milliseconds. With a
 * LoopPagerAdapter, pager positions are mapped to real pages before they reach the indicator or
 * the adapter's listener, and setAdapter starts near the middle of the huge count. startPlay and
 * stopPlay both cancel the pending post first, so at most one turn is queued.
 */
package com.view.rollerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.view.rollerview.adapter.LoopPagerAdapter;

/**
 * A banner: a ViewPager that turns to the next page every few seconds while it has more than one
 * page, and a page indicator ({@link HintView}) at the bottom.
 */
public class RollPagerView extends FrameLayout {

    private static final int DEFAULT_DELAY = 3000;

    private final NoScrollPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mHintView;
    private int mDelay = DEFAULT_DELAY;
    /**
     * The value 1 falls into ShapeHintView's default case, which centres the marks; 0 and 2 align
     * them left and right.
     */
    private int mHintGravity = 1;
    /**
     * Remembered so that an indicator set later with setHintView gets the same margins.
     */
    private int hintLeft, hintTop, hintRight, hintBottom;
    private boolean mPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            // With one page or none, the loop ends and the flag is cleared instead of reposting.
            if (adapter != null && adapter.getCount() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // Wraps to 0 past the last page. With a LoopPagerAdapter's count of
                // Integer.MAX_VALUE / 2, it takes that many turns to get there.
                mViewPager.setCurrentItem(next < adapter.getCount() ? next : 0);
                mHandler.postDelayed(this, mDelay);
            } else {
                mPlaying = false;
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new NoScrollPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both the indicator and the adapter's listener receive the real page, not the raw
                // pager position.
                if (mHintView instanceof HintView) {
                    ((HintView) mHintView).setCurrent(realPosition(position));
                }
                if (mViewPager.getAdapter() instanceof LoopPagerAdapter) {
                    ((LoopPagerAdapter) mViewPager.getAdapter()).onRealPageSelected(realPosition(position));
                }
            }
        });
        // A default indicator is installed so the banner shows marks without a setHintView call.
        setHintView(new com.view.rollerview.hintview.ColorPointHintView(context, 0xFFFFFFFF, 0x88FFFFFF));
    }

    private int realPosition(int position) {
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).toRealPosition(position) : position;
    }

    private int realCount() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            int real = realCount();
            if (real > 1) {
                int middle = adapter.getCount() / 2;
                // Rounds the middle down to a multiple of the real count so the first page shown
                // is real page 0. With 3 pages the middle is 536870911; subtracting its remainder
                // of 1 gives 536870910, which maps to page 0.
                mViewPager.setCurrentItem(middle - middle % real, false);
            }
        }
        // The indicator is rebuilt for the new count before playback starts, and startPlay does
        // nothing with fewer than two pages.
        resetHint();
        startPlay();
    }

    /** The indicator, or null for none. */
    public void setHintView(HintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        // The argument must be a View as well as a HintView, or this cast throws; passing null
        // just removes the old indicator.
        mHintView = (View) hintView;
        if (mHintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            lp.setMargins(hintLeft, hintTop, hintRight, hintBottom);
            addView(mHintView, lp);
            resetHint();
        }
    }

    /** Rebuilds the indicator for the adapter's current page count. */
    public void resetHint() {
        if (mHintView instanceof HintView) {
            ((HintView) mHintView).initView(realCount(), mHintGravity);
            ((HintView) mHintView).setCurrent(realPosition(mViewPager.getCurrentItem()));
        }
    }

    public void setHintMargin(int left, int top, int right, int bottom) {
        hintLeft = left;
        hintTop = top;
        hintRight = right;
        hintBottom = bottom;
        if (mHintView != null) {
            LayoutParams lp = (LayoutParams) mHintView.getLayoutParams();
            lp.setMargins(left, top, right, bottom);
            mHintView.setLayoutParams(lp);
        }
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        if (mHintView != null) {
            mHintView.setPadding(left, top, right, bottom);
        }
    }

    /** Padding of the pager in dp; neighbouring pages show in it. */
    public void setVpPadding(int left, int top, int right, int bottom) {
        mViewPager.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        mViewPager.setClipToPadding(false);
    }

    /** With true the pages cannot be swiped by hand. */
    public void setNoScroll(boolean noScroll) {
        mViewPager.noScroll = noScroll;
    }

    public void setPlayDelay(int delay) {
        mDelay = delay;
        // Restarting drops the post scheduled with the old delay, so the new delay counts from
        // now.
        stopPlay();
        startPlay();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void startPlay() {
        stopPlay();
        if (realCount() > 1) {
            mPlaying = true;
            mHandler.postDelayed(mPlayTask, mDelay);
        }
    }

    public void stopPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the queued turn so the handler stops moving a pager that is no longer attached.
        stopPlay();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class NoScrollPager extends ViewPager {
        boolean noScroll;

        NoScrollPager(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // When noScroll is set, both touch methods return false, so the pager neither
            // intercepts nor handles a swipe.
            return !noScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !noScroll && super.onInterceptTouchEvent(ev);
        }
    }
}
