/*
 * Serves a fixed list of fragments to a ViewPager by index; a null list gives no pages.
 */
package com.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Shows the home tabs' fragments in a ViewPager, one page each, in list order. The list is held,
 * not copied.
 */
public class HomeFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public HomeFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the visible page is moved to RESUMED, while the other pages
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
