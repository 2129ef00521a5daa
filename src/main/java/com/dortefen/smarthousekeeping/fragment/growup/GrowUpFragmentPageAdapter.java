/*
 * Adapts a fixed list of Fragment instances to a ViewPager: the page count and page i come
 * straight from that list, and titles come from an optional parallel list. Both constructors
 * reject a null fragment list with a RuntimeException.
 */
package com.dortefen.smarthousekeeping.fragment.growup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class GrowUpFragmentPageAdapter extends FragmentStatePagerAdapter {

    //存放Fragment数组
    private final List<? extends Fragment> mFragments;
    private List<String> mTitles;

    /**
     * The titles list needs at least as many items as fragments, or getPageTitle fails on the
     * missing index.
     */
    public GrowUpFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        if(fragments == null) {
            throw new RuntimeException("Fragment集合不能为null");
        }
        mFragments = fragments;
        mTitles = titles;
    }

    public GrowUpFragmentPageAdapter(FragmentManager fm, List<? extends Fragment> mFragment) {
        super(fm);
        if(mFragment == null) {
            throw new RuntimeException("Fragment集合不能为null");
        }
        mFragments = mFragment;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the stored instance itself rather than creating one.
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The two-argument constructor sets no titles
        return mTitles == null ? null : mTitles.get(position);
    }
}
