/*
 * Pages a fixed list of fragments, one per tab, in the order given.
 */
package com.dortefen.smarthousekeeping.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages of the visitor screens: one fragment per tab, in the order given.
 */
public class TraceFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public TraceFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps setUserVisibleHint calls on the pages instead of
        // capping the lifecycle of off-screen ones.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The list is copied, so later changes to the caller's list do not alter the pages.
        this.fragments = new ArrayList<>(fragments);
    }

    public TraceFragmentAdapter(FragmentManager fm, Fragment fragment) {
        // Wraps the single fragment in a one-element list.
        this(fm, Collections.singletonList(fragment));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
