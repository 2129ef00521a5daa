/*
 * Runs the home screen for its activity. It turns the "tabList" parcelable extra of the launching
 * intent into bottom tab buttons and one fragment per tab. These fragments are shown in a
 * non-scrolling view pager, and each tab switch updates button state, the current fragment, reload
 * events and tracking points. It also fills the side drawer from a network response and sends
 * drawer taps to routing, sign-in or role change, and it runs a face-verify check, a delayed
 * location report and unread-dot updates. getBottomNavigation must run before anything that reads
 * mNavigation, mBottomButtons or mFragments, and initDrawerView must run before requestDrawerData
 * or onDrawerOpenEvent.
 */
package com.soldavik.saas.model;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.baidu.location.BDLocation;
import com.commonhttp.callback.DialogCallback;
import com.commonhttp.callback.JsonCallback;
import com.db.sp.XXIDSPUtils;
import com.distribute.LibraryDistribute;
import com.soldavik.saas.R;
import com.soldavik.saas.activity.SHomeActivity;
import com.soldavik.saas.bean.SHomeNavigationBean;
import com.soldavik.saas.bean.SignSuccessBean;
import com.soldavik.saas.bean.home.CheckFaceVerifyResult;
import com.soldavik.saas.fragment.home.SaasHomeFragment;
import com.soldavik.saas.fragment.home.ShopOwnerFragment;
import com.soldavik.saas.fragment.message.SaasMessageFragment;
import com.soldavik.saas.fragment.mine.SMineFragment;
import com.soldavik.saas.utils.SHomeDialogHelper;
import com.soldavik.saas.utils.SRouterUtils;
import com.soldavik.saas.utils.SaasAuthCheckUtils;
import com.soldavik.saas.widget.SaasNoScrollViewPager;
import com.soldavik.utils.LocationManager;
import com.netbean.DrawerBean;
import com.netbean.WebFragmentConfigBean;
import com.netbean.WebFragmentTopBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.zenberix.HyPermissionManager;
import com.utils.ColorUtils;
import com.utils.GlideUtils;
import com.utils.NetworkUtil;
import com.utils.eventbus.SReloadEvent;
import com.utils.maidian.WMDAUtils;
import com.utils.router.HyPageRouterUtils;
import com.view.CommonHomepageBottomButton;
import com.view.base.BaseHybridFragment;
import com.view.base.BaseModel;
import com.view.base.NoBackWebViewActivity;
import com.view.base.TitleBarWebFragment;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the activity it was built with for its whole life and reaches every view through that
 * activity's findViewById.
 */
public class SHomePageModel extends BaseModel {

    /**
     * A native tab's url is matched against these four names to choose its fragment class, and the
     * same url is the tag looked up in the fragment manager.
     */
    public static final String FRAGMENT_OLD_HOME = "oldHome";

    public static final String FRAGMENT_HOME = "home";

    public static final String FRAGMENT_MESSAGE = "message";

    public static final String FRAGMENT_MINE = "mine";

    /**
     * Tab type values compared in addFragmentToActivity; a tab with any other type gets no
     * fragment entry.
     */
    public static final int FRAGMENT_TYPE_NATIVE = 0;

    public static final int FRAGMENT_TYPE_WEB = 1;

    private final SHomeActivity mActivity;

    /**
     * Rebuilt by getBottomNavigation; entry i describes the button at mBottomButtons[i] and the
     * page built at the same position in mFragments.
     */
    private List<SHomeNavigationBean> mNavigation;

    private FragmentManager mFragmentManager;

    /**
     * Pages handed to the pager adapter, in the order of mNavigation, either newly built or reused
     * from the fragment manager.
     */
    private List<Fragment> mFragments;

    /**
     * Starts at 0 to match setDefaultSelect; switchFragment reads it to restore the previously
     * selected button before overwriting it.
     */
    private int mCurrentTabIndex = 0;

    /**
     * Sized to the tab count in addViewToBottomNavigation; null until then, so refreshRedDot and
     * switchFragment need that call first.
     */
    private CommonHomepageBottomButton[] mBottomButtons;

    private SaasNoScrollViewPager msVpHome;

    /**
     * The page that receives forwarded activity results; set to page 0 at start and updated on
     * every tab switch.
     */
    private Fragment mCurrentFragment;

    private RecyclerView mRvToolRole;
    private RecyclerView mRvSwitchRole;
    private RecyclerView mRvStatus;
    private ImageView mIvDrawerPortrait;
    private TextView mTvUserName;
    private TextView mTvNewSystemIn;
    private RecyclerView mRvDrawerSmartMenu;
    private LinearLayout mLlUpdateInfo;
    private TextView mTvUserNameUpdate;

    private DrawerLayout mDrContainer;

    private DrawerToolAdapter drawerToolAdapter;

    private List<DrawerBean.DataDTO.SystemToolsDTO> systemToolsBean;

    private SwitchRoleAdapter switchRoleAdapter;

    private List<DrawerBean.DataDTO.BusinessLineDTO> businessSwitchRoleBean;
    private UserStatusAdapter userStatusAdapter;

    private List<DrawerBean.DataDTO.StatusListDTO> userStatusBean;

    private DrawerMenuAdapter drawerMenuAdapter;

    /**
     * Name of the last tab chosen; written on each tab click and in switchFragment, then sent as
     * the "content" of the tab-switch tracking point.
     */
    private String tabName = "";

    /**
     * Keyed by tab url and filled only for web tabs built fresh here: false means the first switch
     * to that tab still owes one reload event, true means it was sent.
     */
    private final Map<String, Boolean> hasFirstReload = new HashMap<>();

    /**
     * Last unread count passed to refreshMessageRedDot; above 0 shows a number on the message tab,
     * otherwise the dot is hidden.
     */
    private int mWChatNotReadCount = 0;

    public SHomePageModel(SHomeActivity activity) {
        this.mActivity = activity;
    }


    /**
     * 清除掉所有的fragment
     */
    public void clearFragments() {
        // Without an activity there is no fragment manager to clear.
        if (mActivity == null) {
            return;
        }
        //第一步：初始化fragment管理器，用于管理嵌入的fragment
        if (mFragmentManager == null) {
            // Obtained lazily because this can run before addFragmentToActivity has set the
            // manager.
            mFragmentManager = mActivity.getSupportFragmentManager();
        }
        List<Fragment> fragments = mFragmentManager.getFragments();
        if (fragments != null && fragments.size() > 0) {
            try {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        // Each fragment is removed in its own transaction, committed allowing
                        // state loss so removal still goes through after state was saved; any
                        // exception ends the loop quietly.
                        mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 获取底部导航
     */
    public void getBottomNavigation() {
        // A new list on each call, so a second call does not append to the tabs of the first.
        mNavigation = new ArrayList<>();
        // A null or empty extra leaves no tabs; every entry is copied field by field into a
        // navigation bean.
        ArrayList<WebFragmentConfigBean> mList = mActivity.getIntent().getParcelableArrayListExtra("tabList");
        // Face and name are read once from the intent and copied onto every tab bean.
        String face = mActivity.getIntent().getStringExtra(SHomeActivity.FACE);
        String name = mActivity.getIntent().getStringExtra(SHomeActivity.NAME);
        if (mList != null && mList.size() > 0) {
            for (WebFragmentConfigBean test : mList) {
                SHomeNavigationBean bean = new SHomeNavigationBean();
                bean.setIsShowTitleBar(test.getIsShowTitleBar());
                bean.setTabName(test.getTabName());
                bean.setTabIcon(test.getTabIcon());
                bean.setTabSelectIcon(test.getTabSelectIcon());
                bean.setTabType(test.getTabType());
                bean.setTabUrl(test.getTabUrl());
                bean.setNeedReload(test.getNeedReload());
                bean.setOpenWebCache(test.getOpenWebCache());
                bean.setExtUrl(test.getExtUrl());
                bean.setTop(test.getTop());
                bean.setFace(face);
                bean.setName(name);
                bean.setTabTitleColor(test.getTabTitleColor());
                bean.setTabTitleSelectColor(test.getTabTitleSelectColor());
                bean.setIcon(test.getIcon());
                bean.setTitleName(test.getTitleName());
                mNavigation.add(bean);
            }
        }
        // 添加底部
        addViewToBottomNavigation();
        initViewPager();
    }


    /**
     * 初始化ViewPager的监听
     */
    private void initViewPager() {
        // The pager starts on page 0 to match the button chosen in setDefaultSelect.
        msVpHome = mActivity.findViewById(R.id.s_vp_home);
        msVpHome.setCurrentItem(0);
        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // never destroys and recreates a fragment; with 4 tabs the limit is 4.
        msVpHome.setOffscreenPageLimit(mFragments.size());
        // The adapter gets the same list object, so the pages match the fragments built from
        // mNavigation.
        HomeFragmentPageAdapter adapter = new HomeFragmentPageAdapter(mFragmentManager, mFragments);
        msVpHome.setAdapter(adapter);
        msVpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // ViewPager calls this when the selected item changes, including through
                // setCurrentItem in a tab click, so the dialog helper hears about every real tab
                // change.
                SHomeDialogHelper.getInstance().onTabSwitch();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 添加底部导航视图
     */
    private void addViewToBottomNavigation() {
        int size = mNavigation.size();
        mBottomButtons = new CommonHomepageBottomButton[size];
        LinearLayout llNavigation = mActivity.findViewById(R.id.ll_navigation);
        for (int i = 0; i < mNavigation.size(); i++) {
            final int finalIndex = i;
            SHomeNavigationBean navigationBean = mNavigation.get(i);
            CommonHomepageBottomButton bottomButton = new CommonHomepageBottomButton(mActivity);
            // Each button's listener captures its own index in finalIndex, since the loop variable
            // cannot be used inside the inner class.
            bottomButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is reported to the tracking agent before any switching
                            // happens.
                            WmdaAgent.onViewClick(v);

                            // switchFragment updates button states, the selected index, reload
                            // events and mCurrentFragment; the pager move after it shows the page.
                            switchFragment(finalIndex);
                            msVpHome.setCurrentItem(finalIndex);
                            SHomeNavigationBean navigationBean = mNavigation.get(finalIndex);
                            tabName = navigationBean.getTabName();
                            // The message tab is found by comparing its display name to a fixed
                            // literal, so a tab with any other name never refreshes the unread dot
                            // or sends the message tracking points.
                            if (!TextUtils.isEmpty(tabName) && "消息".equals(tabName)) {
                                onSwitchToMessage();
                            }

                            //切换tab时，查询是否需要人脸核查
                            checkIfNeedFaceVerify();
                        }
                    });
            // A width of 0 with weight 1 gives each button an equal share of the bar; with 4 tabs
            // each takes a quarter of the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            bottomButton.setLayoutParams(params);
            bottomButton.setTextInfo(navigationBean.getTabName());
            // Custom title colors are set only when both the normal and the selected color are
            // given; each is run through ColorUtils.formatColor and then Color.parseColor, which
            // throws IllegalArgumentException on text it cannot parse.
            if (!TextUtils.isEmpty(navigationBean.getTabTitleColor()) && !TextUtils.isEmpty(navigationBean.getTabTitleSelectColor())) {
                bottomButton.setTitleSelectColor(Color.parseColor(ColorUtils.formatColor(navigationBean.getTabTitleColor())), Color.parseColor(ColorUtils.formatColor(navigationBean.getTabTitleSelectColor())));
            }
            // Every button starts with its unselected icon; setDefaultSelect later swaps in the
            // selected icon for button 0.
            GlideUtils.loadNetworkImage(mActivity, bottomButton.getTabImageView(), navigationBean.getTabIcon());
            llNavigation.addView(bottomButton);
            mBottomButtons[i] = bottomButton;


        }
        // Fragments are built after the buttons, and setDefaultSelect at its end needs both arrays
        // filled.
        addFragmentToActivity();
    }

    /**
     * 为Base activity添加fragment
     */
    private void addFragmentToActivity() {
        String url;
        String icon;
        String tabName;
        int tabType;
        //第一步：初始化fragment管理器，用于管理嵌入的fragment
        mFragmentManager = mActivity.getSupportFragmentManager();

        int size = mNavigation.size();
        mFragments = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            SHomeNavigationBean navigationBean = mNavigation.get(i);

            tabType = navigationBean.getTabType();//获取tabType

            url = navigationBean.getTabUrl();//获取tabUrl

            String isShowTitleBar = navigationBean.getIsShowTitleBar();

            String openWebCache = navigationBean.getOpenWebCache();

            icon = navigationBean.getIcon();

            tabName = navigationBean.getTitleName();


            // Native tabs use a switch on the url string; a null url throws NullPointerException
            // there, and a url matching none of the four names adds no fragment.
            if (tabType == FRAGMENT_TYPE_NATIVE) {
                switch (url) {
                    case FRAGMENT_MINE:
                        // If the manager already holds a fragment tagged with this url, that
                        // instance is reused instead of a new one being built.
                        if (mFragmentManager.findFragmentByTag(url) == null) {
                            mFragments.add(new SMineFragment(mActivity));
                        } else {
                            mFragments.add(mFragmentManager.findFragmentByTag(url));
                        }
                        break;
                    case FRAGMENT_HOME:
                        if (mFragmentManager.findFragmentByTag(url) == null) {
                            mFragments.add(new SaasHomeFragment());
                        } else {
                            mFragments.add(mFragmentManager.findFragmentByTag(url));
                        }
                        break;
                    case FRAGMENT_OLD_HOME:
                        if (mFragmentManager.findFragmentByTag(url) == null) {
                            mFragments.add(new ShopOwnerFragment(mActivity));
                        } else {
                            mFragments.add(mFragmentManager.findFragmentByTag(url));
                        }
                        break;
                    case FRAGMENT_MESSAGE:
                        if (mFragmentManager.findFragmentByTag(url) == null) {
                            //传递数据到模板消息至消息的fragment中
                            List<WebFragmentTopBean> mList = navigationBean.getTop() == null ? new ArrayList<WebFragmentTopBean>() : navigationBean.getTop();
                            mFragments.add(SaasMessageFragment.Companion.newInstance(tabName, icon, new ArrayList<WebFragmentTopBean>(mList)));
                        } else {
                            mFragments.add(mFragmentManager.findFragmentByTag(url));
                        }
                        break;
                }
            } else if (tabType == FRAGMENT_TYPE_WEB) {
                // Web tabs follow the same reuse-by-tag rule, with the url as the tag.
                if (mFragmentManager.findFragmentByTag(url) == null) {
                    List<WebFragmentTopBean> mList = navigationBean.getTop() == null ? new ArrayList<WebFragmentTopBean>() : navigationBean.getTop();
                    mFragments.add(TitleBarWebFragment.newInstance("FirstLevelPage", url, isShowTitleBar, openWebCache, icon, tabName, new ArrayList<>(mList), false));
                    // Only freshly built web pages are entered here as not yet reloaded; a reused
                    // page gets no entry and so never gets the one-time reload.
                    hasFirstReload.put(url, false);
                } else {
                    mFragments.add(mFragmentManager.findFragmentByTag(url));
                }
            }
        }
        setDefaultSelect();
    }

    /**
     * 设置默认选中第一个tab
     */
    private void setDefaultSelect() {
        // Index 0 is read from fragments, navigation and buttons alike, so at least one tab must
        // exist.
        mCurrentFragment = mFragments.get(0);
        SHomeNavigationBean navigationBean = mNavigation.get(0);
        CommonHomepageBottomButton bottomButton = mBottomButtons[0];
        bottomButton.setSelectedState();
        GlideUtils.loadNetworkImage(mActivity, bottomButton.getTabImageView(), navigationBean.getTabSelectIcon());
    }


    /**
     * 切换fragment
     *
     * @param index 要切换的位置
     */
    private void switchFragment(int index) {
        String tag;
        Log.e("-------", "切换Tab:" + index);
        // Reselecting the current tab skips the button update and any reload, but it still
        // refreshes mCurrentFragment and sends the tracking point.
        if (mCurrentTabIndex != index) {
            //原选中的tab恢复未选中图标
            CommonHomepageBottomButton oldButton = mBottomButtons[mCurrentTabIndex];
            oldButton.registerState();
            GlideUtils.loadNetworkImage(mActivity, oldButton.getTabImageView(), mNavigation.get(mCurrentTabIndex).getTabIcon());

            //获取tabUrl
            SHomeNavigationBean homePageBean = mNavigation.get(index);
            // The tab url is both the reload event's tab key and the key into hasFirstReload.
            tag = homePageBean.getTabUrl();
            //底部取tabName
            tabName = homePageBean.getTabName();
            //更换图标,把他的iv与选中的图片更换
            CommonHomepageBottomButton currentButton = mBottomButtons[index];
            currentButton.setSelectedState();
            GlideUtils.loadNetworkImage(mActivity, currentButton.getTabImageView(), homePageBean.getTabSelectIcon());

            mCurrentTabIndex = index;

            //获取当前点击的tab的needReload
            String currentNeedReload = homePageBean.isNeedReload();

            Log.e("-------", "是否需要重新加载：" + currentNeedReload);
            if (!TextUtils.isEmpty(currentNeedReload) && currentNeedReload.equals("true")) {
                //每次切换Tab都要刷新Fragment，通过EventBus的形式
                sendReloadEvent(tag);
            } else {
                // Example: a freshly built web tab with url "a" maps to false, so the first switch
                // posts a reload for "a" and stores true, and later switches post nothing; tabs
                // with no map entry never reload here.
                if (hasFirstReload.get(tag) != null) {
                    if (!hasFirstReload.get(tag)) {
                        sendReloadEvent(tag);
                        hasFirstReload.put(tag, true);
                    }
                }
            }
        }
        // Taken after the index update, so activity results go to the page now showing.
        mCurrentFragment = mFragments.get(mCurrentTabIndex);
        // 添加数据打点
        Map<String, String> pageDataMap = new HashMap<>();
        pageDataMap.put("content", tabName);
        pageDataMap.put("pagetype", "jtfw_sjt_home");
        pageDataMap.put("actiontype", "btm_button_click");
        // The tab-switch point uses tabName, which the click handler also sets just after this
        // method returns.
        WMDAUtils.saasPoints(10286L, mActivity, pageDataMap);
    }


    /**
     * 发送EventBus消息
     */
    private void sendReloadEvent(String tabUrl) {
        // The event carries only the tab url, so each subscriber can tell whether the reload is
        // meant for its own page.
        SReloadEvent reloadEvent = new SReloadEvent();
        reloadEvent.setTabUrl(tabUrl);
        EventBus.getDefault().post(reloadEvent);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only hybrid pages receive forwarded results; native pages and a null current page are
        // skipped.
        if (mCurrentFragment != null && mCurrentFragment instanceof BaseHybridFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Caches the drawer views; requestDrawerData and onDrawerOpenEvent use these fields, so this
     * must run first.
     */
    public void initDrawerView() {
        mRvToolRole = mActivity.findViewById(R.id.rv_tool_role);
        // Each drawer list gets a vertical linear layout, and fixed size is set on the lists that
        // have one.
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
        mRvDrawerSmartMenu.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvDrawerSmartMenu.setHasFixedSize(true);

        //通过反射把抽屉的最小边距改为37.5dp
        try {
            // The drawer's minimum margin is a private DrawerLayout field, so it is set by
            // reflection: 37.5dp at density 2.0 is 75 px, and at density 3.0 it is 112.5 cast down
            // to 112.
            Field mDragger = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mDragger.setAccessible(true);
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37.5f, mActivity.getResources().getDisplayMetrics());
            mDragger.set(mDrContainer, width);
        } catch (Exception e) {
            // If the field cannot be found or set, the exception is printed and the drawer keeps
            // its own margin.
            e.printStackTrace();
        }
    }


    public void requestDrawerData() {
        // One GET whose response is parsed into DrawerBean; each call rebuilds the drawer adapters
        // and listeners from the new data.
        OkHttpUtils.get("https://api.merchant.example/api/v1/zhjzapp/my/mineCenter").execute(new DialogCallback<DrawerBean>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, DrawerBean drawerBean, Request request, Response response) {
                // A null bean or null data leaves every drawer view as it was.
                if (drawerBean != null && drawerBean.getData() != null) {
                    DrawerBean.DataDTO data = drawerBean.getData();

                    // Portrait, name and company name are each replaced only when the new value is
                    // not empty; the company line is shown then but never hidden again by a later
                    // call.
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
                    // The list is kept in a field so the click listener reads the same items the
                    // adapter shows.
                    systemToolsBean = data.getSystemTools();
                    drawerToolAdapter = new DrawerToolAdapter(mActivity, systemToolsBean);
                    mRvToolRole.setAdapter(drawerToolAdapter);
                    drawerToolAdapter.setListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String title = systemToolsBean.get(position).getTitle();

                            Map<String, String> mControlDataMap = new HashMap<>();
                            mControlDataMap.put("content", title);
                            mControlDataMap.put("pagetype", "jtfw_sjt_home");
                            mControlDataMap.put("actiontype", "homepage_side_button_click");
                            WMDAUtils.points(10630L, mActivity, mControlDataMap);

                            // The drawer is closed before the auth check routes to the item's
                            // link.
                            mDrContainer.closeDrawer(Gravity.START);
                            // The item's auth-check parameter and link go to SaasAuthCheckUtils,
                            // which handles the rest of the check and routing.
                            SaasAuthCheckUtils.authCheck(mActivity, systemToolsBean.get(position) != null ? systemToolsBean.get(position).getAuthCheckParam() : null, systemToolsBean.get(position).getLink());
                        }
                    });
                    userStatusBean = data.getStatusList();
                    userStatusAdapter = new UserStatusAdapter(mActivity, userStatusBean);
                    mRvStatus.setAdapter(userStatusAdapter);
                    userStatusAdapter.setListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Status items of type 1 toggle sign-in in place with the drawer left
                            // open; any other type closes the drawer and opens the item's link.
                            if (userStatusBean.get(position).getType() == 1) {
                                signIn(position, userStatusBean.get(position).getSignStatus());
                            } else {
                                mDrContainer.closeDrawer(Gravity.START);
                                HyPageRouterUtils.openPageByUrl(mActivity, userStatusBean.get(position).getLink(), new HashMap<>());
                            }
                        }
                    });
                    businessSwitchRoleBean = data.getBusinessLine();
                    switchRoleAdapter = new SwitchRoleAdapter(mActivity, businessSwitchRoleBean);
                    switchRoleAdapter.setListener(new SwitchRoleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String path) {
                            Map<String, String> mControlDataMap = new HashMap<>();
                            mControlDataMap.put("content", businessSwitchRoleBean.get(position).getTitle());
                            mControlDataMap.put("pagetype", "jtfw_sjt_home");
                            mControlDataMap.put("actiontype", "homepage_side_button_click");
                            WMDAUtils.points(10630L, mActivity, mControlDataMap);

                            //去切换角色页面
                            if (businessSwitchRoleBean.get(position).getIsCurLogin() == 0) {
                                mDrContainer.closeDrawer(Gravity.START);
                                gotoChangeRole(path);
                            }

                        }
                    });
                    mRvSwitchRole.setAdapter(switchRoleAdapter);

                    mLlUpdateInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            // The listener keeps the data of the response that set it; an empty
                            // edit url makes the click do nothing, not even tracking.
                            String editPageUrl = data.getEditPageUrl();
                            if (!TextUtils.isEmpty(editPageUrl)) {
                                Map<String, String> mControlDataMap = new HashMap<>();
                                mControlDataMap.put("content", "完善信息");
                                mControlDataMap.put("pagetype", "jtfw_sjt_home");
                                mControlDataMap.put("actiontype", "homepage_side_button_click");
                                WMDAUtils.points(10630L, mActivity, mControlDataMap);
                                mDrContainer.closeDrawer(Gravity.START);
                                SRouterUtils.openNativePage(mActivity, editPageUrl);
                            }

                        }
                    });
                    // The new-system entry is shown and wired only when its url is not empty.
                    if (!TextUtils.isEmpty(data.getEnterNewSystem())) {
                        mTvNewSystemIn.setVisibility(View.VISIBLE);
                        mTvNewSystemIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WmdaAgent.onViewClick(v);

                                Map<String, String> mControlDataMap = new HashMap<>();
                                mControlDataMap.put("content", "新系统入驻");
                                mControlDataMap.put("pagetype", "jtfw_sjt_home");
                                mControlDataMap.put("actiontype", "homepage_side_button_click");
                                WMDAUtils.points(10630L, mActivity, mControlDataMap);
                                mDrContainer.closeDrawer(Gravity.START);

                                SRouterUtils.openWebPage(mActivity, data.getEnterNewSystem());
                            }
                        });
                    }
                    // 侧滑菜单列表
                    if (data.getList() != null && data.getList().size() > 0) {
                        drawerMenuAdapter = new DrawerMenuAdapter(mActivity, data.getList());
                        drawerMenuAdapter.setListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                Map<String, String> mControlDataMap = new HashMap<>();
                                mControlDataMap.put("content", data.getList().get(position).getTitle());
                                mControlDataMap.put("pagetype", "jtfw_sjt_home");
                                mControlDataMap.put("actiontype", "homepage_side_button_click");
                                WMDAUtils.points(10630L, mActivity, mControlDataMap);
                                mDrContainer.closeDrawer(Gravity.START);
                                SaasAuthCheckUtils.authCheck(mActivity, data.getList() != null ? data.getList().get(position).getAuthCheckParam() : null, data.getList().get(position).getLink());
                            }
                        });
                        mRvDrawerSmartMenu.setAdapter(drawerMenuAdapter);
                    }
                }
            }


            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Errors go to the base callback and leave the drawer unchanged.
                super.onError(isFromCache, call, response, e);
            }
        });
    }

    /**
     * 跳至打电话界面
     */
    private void callPhone(String phoneNum) {
        // ACTION_DIAL opens a dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        // Starts the dialer only if some app can handle the intent, which avoids
        // ActivityNotFoundException on devices without one.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        }
    }


    /**
     * 切换到Messsage
     **/
    public void onSwitchToMessage() {
        // Redraws the unread dot and then records the message-page tracking points.
        requestMessageNotReadCount();
        addMD();
    }


    private void addMD() {
        if (mActivity != null) {
            // Two points are sent: one marks entering the message page and one marks the message
            // list being shown.
            Map<String, String> map = new HashMap<>();
            Log.e("-----", "点击了底部Tab切换到了消息");
            map.put("pagetype", "jtfw_sjt_wechat");
            map.put("actiontype", "page_enter");
            WMDAUtils.saasPoints(90008L, mActivity, map);

            Map<String, String> mControlData = new HashMap<>();
            mControlData.put("pagetype", "jtfw_sjt_wechat");
            mControlData.put("actiontype", "message_list_show");
            WMDAUtils.points(10247L, mActivity, mControlData);
        }
    }


    /**
     * 刷新消息未读红点
     */
    public void requestMessageNotReadCount() {
        // Redraws from the stored mWChatNotReadCount; the count itself changes only through
        // refreshMessageRedDot.
        refreshRedDot();
    }


    /**
     * 检查应用版本信息
     */
    public void getAppUpdateInfo() {
        LibraryDistribute.getDistribute().getAppUpdateInfo(mActivity);
    }


    public void onDrawerOpenEvent() {

        // The drawer-shown point is recorded before the drawer opens; mDrContainer must already be
        // set by initDrawerView.
        Map<String, String> mControlDataMap = new HashMap<>();
        mControlDataMap.put("pagetype", "jtfw_sjt_home");
        mControlDataMap.put("actiontype", "drawer_show");
        WMDAUtils.saasPoints(10629L, mActivity, mControlDataMap);

        mDrContainer.openDrawer(Gravity.START);
    }


    /**
     * 切换角色，进入引导页
     */
    private void gotoChangeRole(String personCharacter) {
        if (mActivity == null) {
            return;
        }
        // The point is sent with a null map, so only the event id identifies it.
        WMDAUtils.saasPoints(10308L, mActivity, null);
        Class<?> c = null;
        try {
            // The guide activity is looked up by class name at run time; if it is missing, the
            // exception is printed and no page opens.
            c = Class.forName("com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity");
            Intent intent = new Intent(mActivity, c);
            intent.putExtra("goWhere", personCharacter);
            mActivity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新红点数量
     */
    public void refreshMessageRedDot(int num) {
        // The count is stored first so refreshRedDot and later redraws use it.
        mWChatNotReadCount = num;
        refreshRedDot();
    }


    /**
     * 更新红点数量
     */
    private void refreshRedDot() {
        // Walks every button and changes only those whose tab name equals the message label;
        // mBottomButtons must already exist.
        for (int i = 0; i < mBottomButtons.length; i++) {
            String title = mNavigation.get(i).getTabName();
            CommonHomepageBottomButton currentButton = mBottomButtons[i];
            if (!TextUtils.isEmpty(title) && "消息".equals(title)) {
                if (currentButton != null) {
                    // Example: a count of 3 shows 3 on the message tab, while 0 or a negative
                    // count hides the dot.
                    if (mWChatNotReadCount > 0) {
                        currentButton.setNum(mWChatNotReadCount);
                    } else {
                        currentButton.dismissRedHot();
                    }
                }
            }
        }

    }

    /**
     * 签到
     */
    private void signIn(int position, int state) {
        /*
         * signStatus（签到状态  0 -未签到  1-已签到）
         */
        boolean isSignIn = !(state == 1);
        changeSignInStatus(position, isSignIn);
    }


    /**
     * 更改签到
     */
    private void changeSignInStatus(final int position, final boolean state) {
        // Coordinates come first, and the sign request is built only once the location listener
        // reports them.
        new LocationManager(mActivity, new LocationManager.LatLonListener() {
            @Override
            public void onReceive(String longitude, String latitude) {
                // Each params call returns a base request type, hence the casts back to
                // GetRequest; the query carries longitude, latitude, the target status as "1" or
                // "0" and the device model.
                GetRequest signRequest = (GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkHttpUtils.get("https://api.merchant.example/api/v1/sjapp/home/signin").params("longitude", longitude))
                        .params("latitude", latitude))
                        .params("signStatus", state ? "1" : "0"))
                        .params("phoneModel", Build.MODEL);
                signRequest.execute(new DialogCallback<SignSuccessBean>(mActivity) {
                    @Override
                    public void onResponse(boolean isFromCache, SignSuccessBean adCppBean, Request request, Response response) {
                        // The local status changes only after a successful response, using the
                        // position captured at tap time, and the list then redraws.
                        userStatusBean.get(position).setSignStatus(state ? 1 : 0);
                        userStatusAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
            }
        });
    }


    /**
     * 查询是否需要进行人脸核查
     */
    public void checkIfNeedFaceVerify() {
        // Asks whether a face check is needed; a page opens only when the result is true and a
        // jump url is given.
        OkHttpUtils.get("https://api.merchant.example/api/v1/sjapp/home/faceChallenge").execute(new JsonCallback<CheckFaceVerifyResult>() {
            @Override
            public void onResponse(boolean isFromCache, CheckFaceVerifyResult dataDisclosureResponse, Request request, Response response) {
                // Checked again in the callback because it runs after the request returns.
                if (mActivity == null) {
                    return;
                }
                if (dataDisclosureResponse != null && dataDisclosureResponse.getData() != null) {
                    boolean result = dataDisclosureResponse.getData().isResult();
                    if (result && !TextUtils.isEmpty(dataDisclosureResponse.getData().getJumpUrl())) {
                        Intent intent = NoBackWebViewActivity.newIntent(mActivity, dataDisclosureResponse.getData().getJumpUrl());
                        mActivity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            }

        });
    }


    //有定位权限时，延迟获取一次定位并上报
    public void saveLocationIfHasPermission() {
        if (mActivity == null) {
            return;
        }
        // Permission is checked only when scheduling; the report five minutes later does not check
        // it again.
        if (HyPermissionManager.hasPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION")) {
            //5分钟后获取一次定位
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's background thread, and the same check is repeated before
                    // using the activity.
                    if (mActivity == null) {
                        return;
                    }
                    new LocationManager(mActivity, new LocationManager.LocationListener() {
                        @Override
                        public void onReceive(BDLocation location) {
                            // A null location means no report is sent.
                            if (mActivity != null && location != null) {
                                Map<String, String> map = new HashMap<>(6);
                                // Longitude and latitude are turned into strings by concatenation
                                // with "".
                                map.put("lng", "" + location.getLongitude());
                                map.put("lat", "" + location.getLatitude());
                                map.put("pagetype", "jtfw_get_user_location");
                                map.put("actiontype", "get_user_location");
                                map.put("cityFullPath", location.getCity());
                                map.put("content", location.getAddrStr());
                                map.put("xxzlcid", XXIDSPUtils.getInstance(mActivity).getMemoryXXZLID());

                                //非WiFi时wifi_name传""
                                map.put("wifi_name", NetworkUtil.isWIFIAvailable() ? NetworkUtil.getWifiName() : "");
                                map.put("key-AppSource", "58sjtapp");
                                // Records which app type produced the location.
                                map.put("source", LibraryDistribute.getDistribute().getCurrentAppType(mActivity));//哪个app上报的定位

                                WMDAUtils.saasPoints(90072L, mActivity, map);
                            }
                        }
                    });
                }
            };
            // Each call makes a new Timer and schedules one run after 300000 ms, which is five
            // minutes, so every call adds its own report.
            Timer timer = new Timer();
            timer.schedule(timerTask, 300000L);
        }
    }

    /**
     * Has no body, so calling it does nothing.
     */
    public void initDrawerListener() {
    }

    /**
     * 获取server服务时间
     */
    public void getServiceTime() {
        try {
            // The service is found by class name at run time; any failure to find or start it is
            // ignored.
            Intent intent = new Intent(mActivity, Class.forName("com.dortefen.smarthousekeeping.service.GetServiceTime"));
            mActivity.startService(intent);
        } catch (Exception e) {
        }
    }
}
