/*
 * Drives a coupon screen whose three tabs each hold a coupon list fragment, created with type
 * arguments 1, 2 and 3 and shown in a ViewPager behind a SlidingTabLayout. The constructor builds
 * the tab titles, initIntent may pick a starting tab, initView finds the views, and initData
 * styles the title bar. createFragment must run before setUpViewPager and setTabLayoutListener,
 * because both read mFragmentList. setUpViewPager should also come before setTabLayoutListener,
 * because the tab titles it resizes come from the pager. Tapping a tab logs an event for that tab
 * and moves the pager to it.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.utils.DisplayUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.view.tablayout.SlidingTabLayout;
import com.view.tablayout.listener.OnTabSelectListener;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.PersonalCouponActivity;
import com.dortefen.smarthousekeeping.fragment.PersonalCouponListFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class PersonalCouponModel extends BaseModel implements View.OnClickListener {
    private static final String TAG = "PersonalCouponModel";
    /**
     * Owning activity; it supplies views, string resources, the screen width and the support
     * FragmentManager.
     */
    private final PersonalCouponActivity mContext;

    private RelativeLayout mLLCouponHead;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mVPCoupon;
    private ArrayList<PersonalCouponListFragment> mFragmentList;
    private TitleBar mTBCoupon;

    /**
     * Only an intent action equal to this value lets initIntent take the requested coupon type.
     */
    private static final String COUPON_LIST_ACTION = "FROM_EXCHANGE_RESULT";

    private int mCouponListType;

    /**
     * The title order must match the fragment order in createFragment and the tab positions 0 to 2
     * logged in OnTabSelectedListener.
     */
    private String[] getTitles() {
        return new String[]{mContext.getResources().getString(R.string.coupon_pending_receive), mContext.getResources().getString(R.string.coupon_received), mContext.getResources().getString(R.string.coupon_outofdate)};
    }

    private final String[] mTitles;

    public PersonalCouponModel(PersonalCouponActivity context){
        this.mContext = context;
        // The titles are built here, before initView, because initView reads their count.
        mTitles = getTitles();
    }

    public void initIntent(String action, int couponType){
        if (COUPON_LIST_ACTION.equals(action)) {
            mCouponListType = couponType;
        }
    }

    public void initView(){
        mTBCoupon = (TitleBar) mContext.findViewById(R.id.tb_coupon);
        mVPCoupon = (ViewPager) mContext.findViewById(R.id.personal_coupon_viewpager);
        // With three titles the limit is 2, so from any page the other two pages stay alive and
        // keep their loaded lists.
        mVPCoupon.setOffscreenPageLimit(mTitles.length - 1);
        mLLCouponHead = (RelativeLayout) mContext.findViewById(R.id.ll_coupon_head);
        mSlidingTabLayout = (SlidingTabLayout) mContext.findViewById(R.id.tb_switch_coupontype);
    }

    public void initData(){
        mTBCoupon.setImmersive(true);
        mTBCoupon.setBackgroundColor(Color.WHITE);
        mTBCoupon.setLeftImageResource(R.mipmap.title_back);
        mTBCoupon.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                mContext.onBackPressed();
            }
        });
        mTBCoupon.setTitle(mContext.getResources().getString(R.string.personal_coupon));
        mTBCoupon.setTitleColor(Color.BLACK);
        mTBCoupon.setDividerColor(Color.parseColor("#DFE0E1"));
    }

    /**
     * position is a 0-based list index (0 to 2), not the 1-based type passed to getInstance.
     */
    public void refreshFragment(int position) {
        mFragmentList.get(position).refreshList();
    }

    public void createFragment(){
        mFragmentList = new ArrayList<>();
        // Types 1, 2 and 3 land at list indices 0, 1 and 2, which match the tab and title
        // positions.
        mFragmentList.add(PersonalCouponListFragment.getInstance(1));
        mFragmentList.add(PersonalCouponListFragment.getInstance(2));
        mFragmentList.add(PersonalCouponListFragment.getInstance(3));
    }

    public void setUpViewPager(){
        // The adapter shares this same list, so refreshFragment reaches the instances the pager
        // shows.
        CouponFragmentPageAdapter adapter = new CouponFragmentPageAdapter(mContext.getSupportFragmentManager(),mFragmentList, mTitles);
        mVPCoupon.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mVPCoupon);
    }

    public void setTabLayoutListener(){
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectedListener());
        //每个标签宽度为屏幕宽度的三分之一
        for (int i=0; i<mFragmentList.size(); i++){
            // Integer division: a 1080-pixel-wide window gives each tab title 360 pixels.
            mSlidingTabLayout.getTitleView(i).setWidth(DisplayUtils.getWindowWidth(mContext)/3);
        }
        // mCouponListType is 1-based like the getInstance arguments, so type 2 selects tab index
        // 1; without the extras (type 0) the first tab stays.
        mSlidingTabLayout.setCurrentTab(Math.max(mCouponListType - 1, 0));
    }

    /**
     * Only reports the click to the tracking agent; nothing else happens.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
    }

    /**
     * Hands out the prebuilt fragments from the shared list instead of creating new ones in
     * getItem.
     */
    private class CouponFragmentPageAdapter extends FragmentStatePagerAdapter {
        private final List<PersonalCouponListFragment> mFragments;
        private final String[] mTitles;
        public CouponFragmentPageAdapter(FragmentManager fm, List<PersonalCouponListFragment> fragments, String[] titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTitles = titles;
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
            // Indexes the title array directly, so the title count must be at least the fragment
            // count.
            return mTitles[position];
        }
    }

    /**
     * Logs a different event for each of the three tab positions and then moves the pager to
     * match; other positions only move the pager.
     */
    private class OnTabSelectedListener implements OnTabSelectListener{
        @Override
        public void onTabSelect(int position) {
            switch (position){
                case 0:
                    LogUmengAgent.ins().log(LogUmengEnum.WDYHQ_DLQ);
                    break;
                case 1:
                    LogUmengAgent.ins().log(LogUmengEnum.WDYHQ_DSY);
                    break;
                case 2:
                    LogUmengAgent.ins().log(LogUmengEnum.WDYHQ_YGQ);
                    break;
            }
            mVPCoupon.setCurrentItem(position);
        }

        @Override
        public void onTabReselect(int position) {

        }
    }
}
