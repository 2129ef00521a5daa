/*
 * Serves a fixed list of already built views as pager pages, each titled by the string at the same
 * index. The pager attaches a view when its page is shown and detaches it when the page is
 * dropped.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.filter.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of ready-made views with their tab titles (the filter panel's lists).
 */
public class EffectViewPagerAdapter extends PagerAdapter {
    /**
     * Owned by the caller and not copied; titles must have at least as many entries as views, or
     * getPageTitle fails for the last pages.
     */
    private final List<View> mViews;
    private final List<String> mTitles;

    public EffectViewPagerAdapter(List<View> views, List<String> titles) {
        mViews = views;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the same view instance each time a page comes back, so its state survives being
        // scrolled out and in again.
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
