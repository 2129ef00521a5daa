/*
 * Builds and runs a home screen with bottom tabs and a side drawer for the activity it is given.
 * getBottomNavigation reads a tab list from the launching Intent, builds one bottom button per tab
 * and one web fragment per web-type tab, selects the first tab, then wires the ViewPager. From
 * then on, button clicks and page changes go through switchFragment, which keeps the selected
 * index, the highlighted icons, the current fragment and per-tab reload flags in step. Separately,
 * initDrawerView looks up the drawer views and must run before requestDrawerData, whose network
 * callback fills those views and their click handlers.
 */
package com.ralbevex.smartmarketing.model;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adapter.DrawerMenuAdapter;
import com.adapter.DrawerToolAdapter;
import com.adapter.HomeFragmentPageAdapter;
import com.adapter.SwitchRoleAdapter;
import com.adapter.UserStatusAdapter;
import com.commonhttp.callback.DialogCallback;
import com.distribute.LibraryDistribute;
import com.ralbevex.smartmarketing.activity.SmartMarketingHomeActivity;
import com.ralbevex.smartmarketing.bean.SMHomeNavigationBean;
import com.ralbevex.smartmarketing.utils.SMAuthCheckUtils;
import com.ralbevex.smartmarketing.utils.SMMDConstant;
import com.ralbevex.smartmarketing.utils.SMRouterUtils;
import com.soldavik.smartmarketing.R;
import com.netbean.DrawerBean;
import com.netbean.WebFragmentConfigBean;
import com.netbean.WebFragmentTopBean;
import com.okhttputils.OkHttpUtils;
import com.utils.ColorUtils;
import com.utils.GlideUtils;
import com.utils.eventbus.SReloadEvent;
import com.utils.maidian.WMDAUtils;
import com.view.CommonHomepageBottomButton;
import com.view.NoScrollViewPager;
import com.view.base.BaseHybridFragment;
import com.view.base.BaseModel;
import com.view.base.TitleBarWebFragment;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Every view is looked up through the activity by id, so the methods that touch views need the
 * activity's layout to be in place first.
 */
public class SmartMarketingHomePageModel extends BaseModel {
    // 导航栏按钮
    private final SmartMarketingHomeActivity mActivity;
    /**
     * Tab descriptors in display order; mBottomButtons is indexed the same way.
     */
    private List<SMHomeNavigationBean> mNavigation;
    private CommonHomepageBottomButton[] mBottomButtons;
    private NoScrollViewPager msVpHome;
    /**
     * Holds fragments for web tabs only, in tab order, so a fragment's index here can be lower
     * than its tab index; fragmentForTab converts between the two.
     */
    private List<Fragment> mFragments;
    /**
     * Starts at 0 to match setDefaultSelect, which highlights the first tab without calling
     * switchFragment.
     */
    private int mCurrentTabIndex = 0;
    /**
     * Last selected tab title, sent as the content of the tab-click analytics event.
     */
    private String tabName = "";
    private Fragment mCurrentFragment;
    private FragmentManager mFragmentManager;

    /**
     * Tab types compared against getTabType; only FRAGMENT_TYPE_WEB tabs get a fragment.
     */
    public static final int FRAGMENT_TYPE_NATIVE = 0x00;
    public static final int FRAGMENT_TYPE_WEB = 0x01;

    //左侧抽屉控件
    private RecyclerView mRvSwitchRole/*业务角色*/, mRvStatus,/*个人状态*/ mRvToolRole/*系统工具类*/, mRvDrawerSmartMenu/*营销运营管理功能*/;
    private LinearLayout mLlUpdateInfo;
    private ToggleButton mTbOnlineStatus;
    private TextView mTvOnlineStatus, mTvUserName, mTvUserNameUpdate/*商家类型*/, mTvNewSystemIn/*新商家后台入口*/;
    private DrawerLayout mDrContainer;
    private ImageView mIvDrawerPortrait;
    private LinearLayout mLlOnlineStatus;
    private SwitchRoleAdapter switchRoleAdapter;
    private DrawerToolAdapter drawerToolAdapter;
    private DrawerMenuAdapter drawerMenuAdapter;
    private UserStatusAdapter userStatusAdapter;

    private List<DrawerBean.DataDTO.BusinessLineDTO> businessSwitchRoleBean; // 业务角色
    private List<DrawerBean.DataDTO.StatusListDTO> userStatusBean;//个人状态
    private List<DrawerBean.DataDTO.SystemToolsDTO> systemToolsBean;// 系统工具

    //记录各Tab是否已首次刷新
    private final Map<String, Boolean> hasFirstReload = new HashMap<>();

    public SmartMarketingHomePageModel(SmartMarketingHomeActivity activity) {
        mActivity = activity;
    }

    /**
     * 清除所有fragment
     */
    public void clearFragments() {
        if (null == mActivity) {
            return;
        }
        // The manager may not be set yet if this runs before getBottomNavigation, so it is fetched
        // lazily here.
        if (null == mFragmentManager) {
            mFragmentManager = mActivity.getSupportFragmentManager();
        }
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (null == fragments || fragments.size() <= 0) {
            return;
        }
        try {
            // Each fragment is removed in its own transaction. commitAllowingStateLoss lets the
            // removal go through even after the activity has saved its state, and any exception
            // from the loop is swallowed, so removal stops silently at the first failure.
            for (Fragment fragment : fragments) {
                if (null != fragment) {
                    mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 配置底部导航栏
     */
    public void getBottomNavigation() {
        // A fresh list on each call. Without a tabList extra the list stays empty, and
        // setDefaultSelect then fails on its first lookup.
        mNavigation = new ArrayList<>();
        Intent intent = mActivity.getIntent();
        ArrayList<WebFragmentConfigBean> tabList = intent.getParcelableArrayListExtra("tabList");
        String face = mActivity.getIntent().getStringExtra(SmartMarketingHomeActivity.FACE);
        String name = mActivity.getIntent().getStringExtra(SmartMarketingHomeActivity.NAME);

        if (tabList != null && tabList.size() > 0) {
            for (WebFragmentConfigBean model : tabList) {
                SMHomeNavigationBean bean = new SMHomeNavigationBean();
                bean.setIsShowTitleBar(model.getIsShowTitleBar());
                bean.setTabName(model.getTabName());
                bean.setTabIcon(model.getTabIcon());
                bean.setTabSelectIcon(model.getTabSelectIcon());
                bean.setTabType(model.getTabType());
                bean.setTabUrl(model.getTabUrl());
                bean.setNeedReload(model.getNeedReload());
                bean.setOpenWebCache(model.getOpenWebCache());
                bean.setExtUrl(model.getExtUrl());
                bean.setTop(model.getTop());
                // The same face and name extras are copied into every tab, and later passed to
                // each web fragment.
                bean.setFace(face);
                bean.setName(name);
                bean.setTabTitleColor(model.getTabTitleColor());
                bean.setTabTitleSelectColor(model.getTabTitleSelectColor());
                mNavigation.add(bean);
            }
        }
        // Order matters: the buttons and fragments must exist before initViewPager reads
        // mFragments to size the offscreen limit and build the adapter.
        addViewToBottomNavigation();
        initViewPager();
    }

    /**
     * viewPager初始化
     */
    private void initViewPager() {
        msVpHome = mActivity.findViewById(R.id.sm_vp_home);
        msVpHome.setCurrentItem(0);
        // Keeps every web page alive while off screen, so switching tabs does not rebuild the
        // pages. ViewPager raises a limit below 1 to 1 when there are no fragments.
        msVpHome.setOffscreenPageLimit(mFragments.size());
        msVpHome.setAdapter(new HomeFragmentPageAdapter(mFragmentManager, mFragments));
        msVpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager and tapping a button both end up here, so tab state changes in
                // one place.
                switchFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 添加view到底部导航栏
     */
    private void addViewToBottomNavigation() {
        // Each tab gets one button, including tabs that have no fragment.
        final int size = mNavigation.size();
        mBottomButtons = new CommonHomepageBottomButton[size];
        LinearLayout llNavigation = mActivity.findViewById(R.id.sm_ll_navigation);
        for (int i = 0; i < size; i++) {
            final SMHomeNavigationBean bean = mNavigation.get(i);
            CommonHomepageBottomButton bottomView = new CommonHomepageBottomButton(mActivity);
            final int finalI = i;
            // finalI is captured per button. msVpHome is still null while these listeners are
            // created, but it is read only at click time, after initViewPager has set it.
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    switchFragment(finalI);
                    // switchFragment has already updated mCurrentTabIndex, so if this page change
                    // fires onPageSelected, the nested switchFragment call sees the same index and
                    // only reassigns mCurrentFragment and records the tab event.
                    msVpHome.setCurrentItem(finalI);
                    SMHomeNavigationBean bean = mNavigation.get(finalI);
                    tabName = bean.getTabName();
                }
            });
            // Width 0 with weight 1 splits the row evenly. For example, four tabs each take a
            // quarter of the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            bottomView.setLayoutParams(layoutParams);
            bottomView.setTextInfo(bean.getTabName());
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // both formatted tab colors must be valid color strings.
            bottomView.setTitleSelectColor(Color.parseColor(ColorUtils.formatColor(bean.getTabTitleColor())), Color.parseColor(ColorUtils.formatColor(bean.getTabTitleSelectColor())));
            GlideUtils.loadNetworkImage(mActivity, bottomView.getTabImageView(), bean.getTabIcon());
            llNavigation.addView(bottomView);
            mBottomButtons[i] = bottomView;
        }

        addFragmentToActivity();
    }

    /**
     * 根据底部导航栏按钮数量添加fragment到当前Activity
     */
    private void addFragmentToActivity() {
        // Overwrites any manager that clearFragments fetched earlier with the activity's current
        // one.
        mFragmentManager = mActivity.getSupportFragmentManager();
        int count = mNavigation.size();
        String needReload;
        mFragments = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SMHomeNavigationBean bean = mNavigation.get(i);
            int type = bean.getTabType();
            String url = bean.getTabUrl();
            String isShowTitleBar = bean.getIsShowTitleBar();
            // The variable named needReload is filled from getOpenWebCache and passed to the
            // fragment. The per-switch reload flag that switchFragment reads comes from
            // isNeedReload instead.
            needReload = bean.getOpenWebCache();
            String face = bean.getFace();
            String name = bean.getName();
            if (type == FRAGMENT_TYPE_WEB) {
                // A fragment already registered under the tab URL as its tag is reused rather than
                // created again. Such reused tabs get no hasFirstReload entry, so switchFragment
                // never sends them a first-time reload.
                if (mFragmentManager.findFragmentByTag(url) == null) {
                    // A null top list becomes an empty list, so the fragment always receives a
                    // non-null copy.
                    List<WebFragmentTopBean> topList = bean.getTop() == null ? new ArrayList<>() : bean.getTop();
                    mFragments.add(TitleBarWebFragment.newInstance("FirstLevelPage", url, isShowTitleBar, needReload, face, name, new ArrayList<>(topList), false));
                    hasFirstReload.put(url, false);
                } else {
                    mFragments.add(mFragmentManager.findFragmentByTag(url));
                }
            }
        }
        setDefaultSelect();
    }

    /**
     * 设置默认选中fragment
     */
    private void setDefaultSelect() {
        // The first tab is selected by default. mNavigation must hold at least one element here.
        mCurrentFragment = fragmentForTab(0);

        // Button 0 shows the selected state and the selected icon, and mCurrentTabIndex is already
        // 0, so the first switch away from it is handled normally.
        SMHomeNavigationBean bean = mNavigation.get(0);
        CommonHomepageBottomButton selectView = mBottomButtons[0];
        selectView.setSelectedState();
        GlideUtils.loadNetworkImage(mActivity, selectView.getTabImageView(), bean.getTabSelectIcon());
    }

    /**
     * 显示对应fragment
     *
     * @param index Tab索引
     */
    private void switchFragment(int index) {
        //修改图标颜色 & 切换当前fragment
        if (mCurrentTabIndex != index) {
            // Returns the previously selected button to its normal state and icon before the new
            // one is highlighted.
            CommonHomepageBottomButton lastSelectView = mBottomButtons[mCurrentTabIndex];
            lastSelectView.registerState();
            GlideUtils.loadNetworkImage(mActivity, lastSelectView.getTabImageView(), mNavigation.get(mCurrentTabIndex).getTabIcon());

            SMHomeNavigationBean bean = mNavigation.get(index);
            String url = bean.getTabUrl();
            tabName = bean.getTabName();
            CommonHomepageBottomButton selectView = mBottomButtons[index];
            selectView.setSelectedState();
            GlideUtils.loadNetworkImage(mActivity, selectView.getTabImageView(), bean.getTabSelectIcon());

            mCurrentTabIndex = index;
            // A value of exactly "true" reloads on every visit. Any other value, including null or
            // empty, falls back to the first-visit rule below.
            String needReload = bean.isNeedReload();
            if (!TextUtils.isEmpty(needReload) && needReload.equals("true")) {//每次需要重新加载
                sendReloadEvent(url);
            } else {
                // A missing entry (null) skips the reload; false triggers one reload and then
                // flips the flag. For example, a new web tab with needReload "false" is reloaded
                // the first time it is switched to and never again. The first tab is already shown
                // at start, so it reloads on its first return.
                if (hasFirstReload.get(url) != null && !hasFirstReload.get(url)) {//只在第一次刷新
                    sendReloadEvent(url);
                    hasFirstReload.put(url, true);
                }
            }
        }
        // Runs even when the index did not change, so the fragment used by onActivityResult always
        // follows the current tab.
        mCurrentFragment = fragmentForTab(mCurrentTabIndex);

        Map<String, String> map = new HashMap<>();
        // When the index did not change, tabName keeps its earlier value, which may be the empty
        // initial string.
        map.put("content", tabName);
        WMDAUtils.saasPoints(SMMDConstant.SM_HOME_TAB_CLICK, mActivity, map);
    }

    /**
     * Maps a tab index to its fragment; tabs that are not web tabs have none.
     */
    private Fragment fragmentForTab(int tabIndex) {
        // Counts how many web tabs come before tabIndex to find its slot in mFragments. For
        // example, with types [WEB, NATIVE, WEB], tab 2 has one web tab before it and maps to
        // mFragments.get(1), while tab 1 returns null.
        if (mNavigation.get(tabIndex).getTabType() != FRAGMENT_TYPE_WEB) {
            return null;
        }
        int fragmentIndex = 0;
        for (int i = 0; i < tabIndex; i++) {
            if (mNavigation.get(i).getTabType() == FRAGMENT_TYPE_WEB) {
                fragmentIndex++;
            }
        }
        return mFragments.get(fragmentIndex);
    }

    /**
     * 发送需要刷新的指令
     */
    private void sendReloadEvent(String url) {
        SReloadEvent sReloadEvent = new SReloadEvent();
        sReloadEvent.setTabUrl(url);
        // Posted on the default EventBus with the tab URL; subscribers can use the URL to tell
        // which tab should reload.
        EventBus.getDefault().post(sReloadEvent);
    }


    /**
     * 代理onActivityResult
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only hybrid fragments get the result. Null or non-hybrid current tabs drop it.
        if (mCurrentFragment != null && mCurrentFragment instanceof BaseHybridFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化左侧抽屉控件
     */
    public void initDrawerView() {
        mRvToolRole = mActivity.findViewById(R.id.rv_tool_role);
        mRvToolRole.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvToolRole.setHasFixedSize(true);

        mRvSwitchRole = mActivity.findViewById(R.id.rv_switch_role);
        mRvSwitchRole.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvSwitchRole.setHasFixedSize(true);

        mRvStatus = mActivity.findViewById(R.id.rv_status);
        mRvStatus.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvStatus.setHasFixedSize(true);

        mDrContainer = mActivity.findViewById(R.id.dl_container);
        mIvDrawerPortrait = mActivity.findViewById(R.id.iv_drawer_portrait);
        mTvUserName = mActivity.findViewById(R.id.tv_drawer_user_name);
        mTvNewSystemIn = mActivity.findViewById(R.id.tv_new_system_in);
        mRvDrawerSmartMenu = mActivity.findViewById(R.id.rv_drawer_smart_menu);
        mLlUpdateInfo = mActivity.findViewById(R.id.ll_update_info);
        mTvUserNameUpdate = mActivity.findViewById(R.id.tv_user_name_update);
        // The menu list gets its layout manager here, but its adapter is set only when the drawer
        // response has menu items.
        mRvDrawerSmartMenu.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvDrawerSmartMenu.setHasFixedSize(true);


        //设置抽屉左滑边距
        try {
            // Reflection sets DrawerLayout's private minimum drawer margin, which controls how
            // close the open drawer may come to the far edge. If the field cannot be found or set,
            // the exception is printed and the default stays.
            Field mDragger = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mDragger.setAccessible(true);
            // Converts 37.5dp to pixels and truncates. For example, density 2.0 gives 75 and
            // density 3.0 gives 112.5, stored as 112.
            int factor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37.5f, mActivity.getResources().getDisplayMetrics());
            mDragger.set(mDrContainer, factor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestDrawerData() {
        // The callback writes into fields set by initDrawerView, so that method must have run
        // first or the view calls throw NullPointerException.
        OkHttpUtils.get("https://app.example/api/v1/zhjzapp/my/mineCenter")
                .execute(new DialogCallback<DrawerBean>(mActivity) {
                    @Override
                    public void onResponse(boolean isFromCache, final DrawerBean entity, Request request, Response response) {

                        if (entity != null && entity.getData() != null) {
                            final DrawerBean.DataDTO data = entity.getData();

                            // Portrait, name and company are updated only when non-empty, so a
                            // blank field leaves whatever the view already showed.
                            if (!TextUtils.isEmpty(data.getFace())) {
                                GlideUtils.loadNetworkCircleImageWithPlaceholder(mActivity, mIvDrawerPortrait, data.getFace(), R.mipmap.icon_saas_default_portrait);
                            }

                            if (!TextUtils.isEmpty(data.getName())) {
                                mTvUserName.setText(data.getName());
                            }

                            if (!TextUtils.isEmpty(data.getCompanyName())) {
                                mTvUserNameUpdate.setVisibility(View.VISIBLE);
                                mTvUserNameUpdate.setText(data.getCompanyName());
                            }

                            //系统工具类角色切换
                            systemToolsBean = data.getSystemTools();
                            drawerToolAdapter = new DrawerToolAdapter(mActivity, systemToolsBean);
                            mRvToolRole.setAdapter(drawerToolAdapter);
                            drawerToolAdapter.setListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    mDrContainer.closeDrawer(Gravity.START);
                                    // A null item passes a null auth parameter, but its link is
                                    // still read from the same item.
                                    SMAuthCheckUtils.authCheck(mActivity, systemToolsBean.get(position) != null ? systemToolsBean.get(position).getAuthCheckParam() : null, systemToolsBean.get(position).getLink());
                                }
                            });

                            //用户状态switch
                            userStatusBean = data.getStatusList();
                            userStatusAdapter = new UserStatusAdapter(mActivity, userStatusBean);
                            mRvStatus.setAdapter(userStatusAdapter);
                            userStatusAdapter.setListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Items of type 1 ignore clicks and leave the drawer open.
                                    // Every other type closes the drawer and routes its link.
                                    if (userStatusBean.get(position).getType() != 1) {
                                        mDrContainer.closeDrawer(Gravity.START);
                                        SMRouterUtils.dealJumpUrl(mActivity, userStatusBean.get(position).getLink());
                                    }
                                }
                            });

                            //业务角色列表
                            businessSwitchRoleBean = data.getBusinessLine();
                            switchRoleAdapter = new SwitchRoleAdapter(mActivity, businessSwitchRoleBean);
                            switchRoleAdapter.setListener(new SwitchRoleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, String goWhere) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("content", businessSwitchRoleBean.get(position).getTitle());
                                    map.put("pagetype", "jtfw_sjt_home");
                                    map.put("actiontype", "homepage_side_button_click");
                                    // The analytics event is recorded for every role tap. The role
                                    // switch happens only for entries whose getIsCurLogin is 0, so
                                    // tapping the role already in use just records the event.
                                    WMDAUtils.points(10630, mActivity, map);
                                    if (businessSwitchRoleBean.get(position).getIsCurLogin() == 0) {
                                        mDrContainer.closeDrawer(Gravity.START);
                                        gotoChangeRole(goWhere);
                                    }
                                }
                            });
                            mRvSwitchRole.setAdapter(switchRoleAdapter);

                            mLlUpdateInfo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WmdaAgent.onViewClick(v);
                                    // data is the final response object captured by this listener,
                                    // so the edit URL comes from the response that set the
                                    // listener, and an empty URL leaves the drawer open.
                                    if (!TextUtils.isEmpty(data.getEditPageUrl())) {
                                        mDrContainer.closeDrawer(Gravity.START);
                                        SMRouterUtils.dealJumpUrl(mActivity, data.getEditPageUrl());
                                    }
                                }
                            });

                            /*新商家后台入口*/
                            if (!TextUtils.isEmpty(data.getEnterNewSystem())) {
                                mTvNewSystemIn.setVisibility(View.VISIBLE);
                                mTvNewSystemIn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WmdaAgent.onViewClick(v);
                                        mDrContainer.closeDrawer(Gravity.START);
                                        SMRouterUtils.dealJumpUrl(mActivity, data.getEnterNewSystem());
                                    }
                                });
                            }

                            // An empty or null menu list leaves the menu's existing adapter, if
                            // any, in place.
                            if (data.getList() != null && data.getList().size() > 0) {
                                drawerMenuAdapter = new DrawerMenuAdapter(mActivity, data.getList());
                                drawerMenuAdapter.setListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        mDrContainer.closeDrawer(Gravity.START);
                                        Map<String, String> map = new HashMap<>();
                                        map.put("content", data.getList().get(position).getTitle());
                                        map.put("pagetype", "jtfw_sjt_home");
                                        map.put("actiontype", "homepage_side_button_click");
                                        WMDAUtils.points(10630, mActivity, map);
                                        // The auth parameter and link are read again from
                                        // data.getList() at click time, by adapter position.
                                        SMAuthCheckUtils.authCheck(mActivity, data.getList() != null ? data.getList().get(position).getAuthCheckParam() : null, data.getList().get(position).getLink());
                                    }
                                });
                                mRvDrawerSmartMenu.setAdapter(drawerMenuAdapter);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // Errors are left entirely to the DialogCallback base class; the drawer
                        // views keep their previous contents.
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    // 检查更新app
    public void getAppUpdateInfo() {
        // Delegates the update check to the distribution library, passing the activity.
        LibraryDistribute.getDistribute().getAppUpdateInfo(mActivity);
    }

    public void onDrawerOpenEvent() {
        Map<String, String> map = new HashMap<>();
        map.put("pagetype", "jtfw_sjt_home");
        map.put("actiontype", "drawer_show");
        // The analytics event is recorded before the drawer opens. mDrContainer comes from
        // initDrawerView, so that method must have run first.
        WMDAUtils.saasPoints(10629, mActivity, map);
        mDrContainer.openDrawer(Gravity.START);
    }

    public void initDrawerListener() {
    }

    private void gotoChangeRole(String goWhere) {
        if (mActivity != null) {
            WMDAUtils.saasPoints(10308L, mActivity, null);
            Intent intent = null;
            try {
                // The target activity is looked up by class name at run time. If the class is not
                // present, ClassNotFoundException is printed and no activity starts; goWhere is
                // passed through as an extra.
                intent = new Intent(mActivity, Class.forName("com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity"));
                intent.putExtra("goWhere", goWhere);
                mActivity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
