/*
 * Builds one equal-width tab per name. Each tab is a FrameLayout with the title at index 0 and a
 * badge at index 1, and refresh finds them by those indexes to restyle the selected tab and set
 * each badge. Selection changes come from tab taps, from updateTab, and from the pager once it is
 * linked; all of them end in refresh. Badge numbers are stored by position in mRedPoints, apart
 * from the views, so they survive updateTab but stay with positions rather than names.
 */
package com.dortefen.smarthousekeeping.ui.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The message tab's tab row: one tab per name, the selected one bold and coloured, each with a
 * red count ("0" or empty hides it, above 99 shows "99+"). Tapping a tab turns the pager to it and
 * tells the OnTabClickListener; turning the pager selects the tab.
 */
public class HyTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFF552E;
    private static final int COLOR_NORMAL = 0xFF333333;

    public interface OnTabClickListener {
        void onTabClick(String tabName, int position);
    }

    /**
     * A copy of the caller's array, so later changes to that array do not rename the tabs.
     */
    private String[] mTabs = new String[0];
    /**
     * A fixed 32 slots; tabs at index 32 or above never show a badge.
     */
    private final String[] mRedPoints = new String[32];
    private int mCurrent;
    private ViewPager mViewPager;
    private OnTabClickListener mListener;

    public HyTabLayout(Context context) {
        this(context, null);
    }

    public HyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initTab(String[] tabs) {
        updateTab(tabs, 0);
    }

    public void updateTab(String[] tabs, int current) {
        mTabs = tabs == null ? new String[0] : tabs.clone();
        // Not range-checked; an index outside the tabs leaves every tab unselected.
        mCurrent = current;
        removeAllViews();
        for (int i = 0; i < mTabs.length; i++) {
            // Zero width with weight 1 splits the row equally among the tabs.
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        refresh();
    }

    private View createTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(mTabs[position]);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView dot = new TextView(getContext());
        dot.setTextColor(Color.WHITE);
        dot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        dot.setBackgroundColor(Color.RED);
        // The padding is 4 raw pixels on each side and is not scaled by density.
        dot.setPadding(4, 0, 4, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        tab.addView(dot, lp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles immediately. If the pager then reports the page change, select runs
                // again with the same position, which only repeats the restyle.
                select(position);
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
                if (mListener != null) {
                    // The listener receives the name that mTabs holds at the time of the tap.
                    mListener.onTabClick(mTabs[position], position);
                }
            }
        });
        return tab;
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs the tabs to the pager's current page right away, because onPageSelected only
        // reports later changes.
        select(viewPager.getCurrentItem());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }

    /** Shows num on the tab called tabName. */
    public void updateRedPointWithTabName(String tabName, String num) {
        // Every tab with an equal name gets the number. An unknown name changes nothing, though
        // refresh still runs.
        for (int i = 0; i < mTabs.length && i < mRedPoints.length; i++) {
            if (TextUtils.equals(mTabs[i], tabName)) {
                mRedPoints[i] = num;
            }
        }
        refresh();
    }

    private void select(int position) {
        mCurrent = position;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // The casts rely on every child having been built by createTab.
            FrameLayout tab = (FrameLayout) getChildAt(i);
            TextView title = (TextView) tab.getChildAt(0);
            TextView dot = (TextView) tab.getChildAt(1);
            boolean selected = i == mCurrent;
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            // Empty or non-numeric text counts as 0 and hides the badge. For example, "5" shows 5,
            // "150" shows "99+" and "abc" hides the badge.
            String num = i < mRedPoints.length ? mRedPoints[i] : null;
            int count = 0;
            try {
                count = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
            } catch (NumberFormatException e) {
                count = 0;
            }
            dot.setVisibility(count > 0 ? VISIBLE : GONE);
            dot.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
