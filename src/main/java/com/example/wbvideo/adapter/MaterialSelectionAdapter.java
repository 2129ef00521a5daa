/*
 * Backs a pager with a fixed list of fragments and their titles. Only the current page is resumed
 * (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT); the others stay merely started.
 */
package com.example.wbvideo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The picker's pages (photos, videos) with their tab titles.
 */
public class MaterialSelectionAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public MaterialSelectionAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the fragment list; pages past its end get an empty
        // title.
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
