/*
 * Pages a prebuilt list of backlog list fragments, with titles taken by position from a parallel
 * array.
 */
package com.ralbevex.tripartitesaas.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralbevex.tripartitesaas.fragment.home.TSShopOwnerBacklogListFragment;

import java.util.List;

/**
 * Tabs of the backlog card: one list fragment per backlog kind, titled "kind(count)".
 */
public class TSShopOwnerBacklogAdapter extends FragmentStatePagerAdapter {

    private final List<TSShopOwnerBacklogListFragment> mFragments;
    private final String[] mTitles;

    public TSShopOwnerBacklogAdapter(FragmentManager fm, List<TSShopOwnerBacklogListFragment> fragments, String[] titles) {
        // With this behavior only the page on screen reaches RESUMED; the others stop at STARTED.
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
        // A null fragment list gives no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must have an entry for every fragment position.
        return mTitles[position];
    }
}
