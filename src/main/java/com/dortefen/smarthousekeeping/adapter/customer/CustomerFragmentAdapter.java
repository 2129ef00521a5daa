/*
 * Serves the message tab's fragments to a ViewPager, reading the caller's list on every call, so
 * its size and order are always the current ones.
 */
package com.dortefen.smarthousekeeping.adapter.customer;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The message tab's pages, one list fragment per tab. The list is the caller's own: when the tabs
 * change, the caller refills it and calls notifyDataSetChanged, and every page is laid out again.
 */
public class CustomerFragmentAdapter<T> extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public CustomerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The pager calls setUserVisibleHint on the page that becomes current and on the page it
        // leaves.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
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

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping the old fragments at their positions.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter finds existing fragments by this id. Keying it on the fragment
        // object rather than on the position lets a new fragment at a reused position be added,
        // instead of the old fragment being found again.
        return System.identityHashCode(mFragments.get(position));
    }
}
