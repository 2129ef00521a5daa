/*
 * Adds each page to the pager's container before calling onBind and removes it again on destroy;
 * the page view itself serves as the key object.
 */
package com.view.rollerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter that builds each page with {@link #getView} and then fills it in
 * {@link #onBind}.
 */
public abstract class StaticPagerAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        onBind(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }

    public abstract View getView(ViewGroup container, int position);

    /**
     * Empty by default, so a subclass may do all its work in getView.
     */
    public void onBind(View view, int position) {
    }
}
