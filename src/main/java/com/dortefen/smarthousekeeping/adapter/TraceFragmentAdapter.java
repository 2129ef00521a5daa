package com.dortefen.smarthousekeeping.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dortefen.smarthousekeeping.fragment.TraceFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages of the visitor screen: one TraceFragment per tab (本店访客, 免费商机), or the single page.
 */
public class TraceFragmentAdapter extends FragmentPagerAdapter {
    private final List<TraceFragment> mFragments;

    public TraceFragmentAdapter(FragmentManager fm, List<TraceFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = new ArrayList<>(fragments);
    }

    public TraceFragmentAdapter(FragmentManager fm, TraceFragment fragment) {
        this(fm, Collections.singletonList(fragment));
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
