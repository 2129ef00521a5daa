/*
 * Runs the shop home page: a vertical pull-to-refresh list whose rows ShopPageAdapter builds from
 * several response beans, under a header with avatar, name, tag image, recommend banner and a bell
 * badge. Lifecycle callbacks, pull-to-refresh and EventBus events ask ShopPagePresenter for data.
 * Answers come back through the contract's fresh callbacks, which hand each bean to the adapter or
 * to the header setup. Analytics points go out on resume, on pause (dwell time) and when tagged
 * rows become visible, all sharing the mapTools state. The red-dot listener is registered in
 * initListener and removed in onDestroy.
 */
package com.dortefen.smarthousekeeping.fragment.shop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.MvpBaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.utils.GlideCircleTransform;
import com.utils.UserUtils;
import com.utils.eventbus.BusinessSaveSuccessEvent;
import com.utils.eventbus.HomePageDrawerEvent;
import com.utils.eventbus.RefreshDingDanEvent;
import com.utils.eventbus.ShopMaidianEvent;
import com.utils.eventbus.ShopPageRefreshHintCardListEvent;
import com.utils.eventbus.ShopPageRefreshWholeListEvent;
import com.utils.eventbus.ShopPageVipEvent;
import com.utils.maidian.MapTools;
import com.utils.maidian.WMDAUtils;
import com.view.DrawerGuidePopupWindow;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shop.ShopPageAdapter;
import com.dortefen.smarthousekeeping.bean.shop.BusinessPlatformResponse;
import com.dortefen.smarthousekeeping.bean.shop.DataDisclosureBean;
import com.dortefen.smarthousekeeping.bean.shop.HintCardResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeMyShopData;
import com.dortefen.smarthousekeeping.bean.shop.HomeResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeTitleData;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageScoreBean;
import com.dortefen.smarthousekeeping.bean.shop.jiedan.DingDanData;
import com.dortefen.smarthousekeeping.contract.shop.ShopPageContract;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.presenter.shop.ShopPagePresenter;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.RedDotBean;
import com.dortefen.smarthousekeeping.utils.RedDotManager;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the ShopPageContract view the presenter reports to, and as a RedDotManager callback
 * that drives the bell badge.
 */
public class ShopFragment extends MvpBaseFragment<ShopPagePresenter>
                          implements ShopPageContract.View, RedDotManager.RedDotCallBack {

    private YRecyclerView mRootRecycleView;

    private ShopPageAdapter mPageAdapter;

    private ImageView mAvatar;
    private TextView mBellRedNum;
    private TextView mBellRedNumOutside;
    private TextView mUserName;
    private ImageView mUserFlag;
    private ImageView mRecommend;
    private View mBellContainer;
    private RelativeLayout mRlBellRedNum;

    /**
     * Static, so every instance shares it. It is set on each resume and read in onPause. It stays
     * 0 until the first resume, so a pause before any resume sends no dwell report.
     */
    public static long lastResumeTime;

    /**
     * Passed to every MapTools.maiDian call here. resetMap clears it on pause and on
     * ShopMaidianEvent, before the page points are sent again.
     */
    private final MapTools mapTools = new MapTools();
    /**
     * Set to false on the first onScrolled callback. The rows visible at first are reported
     * without waiting for the list to settle, and only once per instance, because nothing sets the
     * flag back.
     */
    private boolean firstFlag = true; // 首屏上报标识

    @Override
    protected ShopPagePresenter initPresenter() {
        // Stores the presenter in the base field and returns it. The fragment is passed as both
        // constructor arguments.
        mPresenter = new ShopPagePresenter(this, this);
        return mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The cached mRootView is reused with its list, listeners and red-dot registration.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_shop_page, container, false);
            // Must run before initData and initListener, which read mAvatar, mBellContainer and
            // mUserName found here.
            initView();
            initData();
            initListener();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start time for the dwell time that onPause computes.
        lastResumeTime = System.currentTimeMillis();
        maidian();
        // Resume reloads four of the six requests. Title data and shop list data are loaded only
        // through refreshWholeList.
        if (null != mPresenter) {
            mPresenter.getHomeMyShopData();
            mPresenter.getShopPageScore();
            mPresenter.geHintCard();
            mPresenter.getDataDisclosure();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the analytics state so the next resume reports the page points again.
        mapTools.resetMap();
        // 上报页面停留时长（秒）
        if (lastResumeTime > 0) {
            // Integer division truncates: a 2500 ms stay gives diff 2500 and result "2".
            long diff = System.currentTimeMillis() - lastResumeTime;
            long result = diff / 1000;
            Map<String, String> pageParams = new HashMap<>(2);
            pageParams.put("timelong", "" + result);
            // The id is the user id with the current milliseconds appended as text, e.g. user "42"
            // at 1700000000000 gives "421700000000000".
            pageParams.put("GTID", UserUtils.getUserId(getContext()) + System.currentTimeMillis());
            WMDAUtils.points(10193, getContext(), pageParams);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // The first full load happens here, after onCreateView has built the list. Pull-to-refresh
        // and ShopPageRefreshWholeListEvent take the same path.
        refreshWholeList();
    }

    @Override
    public void initView() {
        mAvatar = mRootView.findViewById(R.id.iv_shop_page_avatar);
        mUserName = mRootView.findViewById(R.id.tv_shop_page_username);
        mUserFlag = mRootView.findViewById(R.id.iv_shop_page_flag);
        mRecommend = mRootView.findViewById(R.id.iv_home_recommend);
        mBellContainer = mRootView.findViewById(R.id.rl_bell_container);
        mBellRedNum = mRootView.findViewById(R.id.tv_bell_red_num);
        mBellRedNumOutside = mRootView.findViewById(R.id.tv_bell_red_num_outside);
        mRlBellRedNum = mRootView.findViewById(R.id.rl_bell_red_num);
        initRecycleView();
    }

    private void initRecycleView() {
        mRootRecycleView = mRootView.findViewById(R.id.rcv_root);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRootRecycleView.setLayoutManager(layoutManager);

        // Starts with no data. Rows appear as the fresh callbacks pass beans to adapterData.
        mPageAdapter = new ShopPageAdapter(this, getActivity(), null);
        mRootRecycleView.setAdapter(mPageAdapter);

        // Only pull-to-refresh is used, which is why onLoadMore is left empty.
        mRootRecycleView.setLoadingMoreEnabled(false);
        mRootRecycleView.setPullRefreshEnabled(true);
        mRootRecycleView.setLoadingListener(new YRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshWholeList();
            }

            @Override
            public void onLoadMore() {

            }
        });



        mRootRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports tagged rows only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    processMaidian(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first onScrolled call also comes when the list lays out, so the initial
                // screen gets reported.
                if (firstFlag) {
                    firstFlag = false;
                    processMaidian(recyclerView);
                }
            }
        });

    }

    /**
     * Sends all six data requests. The list's pull indicator closes only when freshShop answers
     * the getShopData request.
     */
    private void refreshWholeList() {
        if (null != mPresenter) {
            mPresenter.getHomeTitleData();
            mPresenter.getShopData();
            mPresenter.getHomeMyShopData();
            mPresenter.geHintCard();
            mPresenter.getShopPageScore();
            mPresenter.getDataDisclosure();
        }
    }

    @Override
    public void initData() {
        // The guide shows while the stored flag is false. Dismissing it sets the flag to true, so
        // it appears until the user has dismissed it once.
        if (getContext() != null && !UserUtils.isShowDrawerGuide(getContext())) {
            // Waits for a layout pass so mAvatar has a position before the popup anchors below it.
            mAvatar.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            DrawerGuidePopupWindow window =  new DrawerGuidePopupWindow(getActivity());
                            window.showAsDropDown(mAvatar);
                            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // The popup may be dismissed after the fragment detaches. With
                                    // no context, neither the event nor the flag write happens.
                                    if (getContext() != null) {
                                        EventBus.getDefault().post(new HomePageDrawerEvent());
                                        UserUtils.setShowDrawerGuide(getContext(),true);
                                    }
                                }
                            });
                            // Removing the listener inside its first call means later layout
                            // passes do not open more popups.
                            mAvatar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }
    }

    @Override
    public void initListener() {
        // Runs once per instance because the cached view skips initListener. onDestroy pairs it
        // with unRegisterListener.
        RedDotManager.ins().registerListener(this);
        mBellContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                Map<String, String> params = new HashMap<>();
                PageRouter.openPageByUrl(getContext(),"hysjt://flutter/page/core/messagenotifypage", params);
                //点击小铃铛消息气泡
                WMDAUtils.points(10356, getContext());
            }
        });
        // Avatar and name share one listener, which posts HomePageDrawerEvent for another
        // subscriber to open the drawer.
        View.OnClickListener showSwitchIdentityPopView = (view) -> {
            if (getContext() != null) {
                EventBus.getDefault().post(new HomePageDrawerEvent());
            }
        };
        mAvatar.setOnClickListener(showSwitchIdentityPopView);
        mUserName.setOnClickListener(showSwitchIdentityPopView);
    }

    @Override
    public void freshShop(HomeResponse data) {
        Log.e("freshShop","freshShop：" + System.currentTimeMillis());
        // Only this callback ends the pull-to-refresh state. The other five responses update rows
        // without closing the indicator.
        mRootRecycleView.refreshComplete();
        // adapterData is overloaded, and the compile-time type of each bean chooses which overload
        // runs.
        mPageAdapter.adapterData(data);
    }
    @Override
    public void freshOrder(DingDanData data) {
        Log.e("freshShop","freshOrder：");
    }
    @Override
    public void freshHintCard(HintCardResponse data) {
        mPageAdapter.adapterData(data);
    }
    @Override
    public void freshShopPageScore(ShopPageScoreBean data) {
        mPageAdapter.adapterData(data);
    }
    @Override
    public void freshDataDisclosureCard(DataDisclosureBean data) {
        mPageAdapter.adapterData(data);
    }

    @Override
    public void freshHomeTitle(HomeTitleData data) {
        // The header is drawn from the title bean plus values stored in UserUtils.
        initShopTitleView(data);
    }

    @Override
    public void freshBusinessPlatform(BusinessPlatformResponse data) {
        // 不做使用
    }

    @Override
    public void freshHomeMyShopData(HomeMyShopData data) {
        mPageAdapter.adapterData(data);
    }

    @Override
    public void showToast(String msg) {

    }

    private void initShopTitleView(HomeTitleData data) {

        // The name comes from the stored nickname, not from the title bean. It is left unchanged
        // when no nickname is stored.
        if (!TextUtils.isEmpty(UserUtils.getNickName(getContext())) && mUserName != null) {
            mUserName.setText(UserUtils.getUserName(UserUtils.getNickName(getContext()), 6));
        }

        // Image loads are skipped unless the context is an Activity that is neither finishing nor
        // destroyed.
        if (mAvatar != null
                && getContext() != null
                && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                Glide.with(getContext())
                        .load(UserUtils.getUserPortrait(getContext()))
                        .crossFade()
                        .priority(Priority.NORMAL)
                        .placeholder(R.mipmap.icon_saas_default_portrait)
                        .error(R.mipmap.icon_saas_default_portrait)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(
                                new GlideCircleTransform(getContext(), 1,
                                        getContext().getResources().getColor(R.color.color_DCDFE9)))
                        .into(mAvatar);
                // The identity tag image comes from the title bean's tagImg.
                Glide.with(getContext())
                        .load(data.tagImg)
                        .crossFade()
                        .priority(Priority.NORMAL)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mUserFlag);
                // A non-empty recommend link shows the banner. Its image URL chooses the load:
                // "a.gif" goes through asGif, while "a.GIF" or "a.png" take the static branch,
                // because endsWith is case-sensitive.
                if (!TextUtils.isEmpty(data.recommend)) {
                    mRecommend.setVisibility(View.VISIBLE);
                    String recommendImg = data.recommendImg;
                    if (recommendImg.endsWith(".gif")) {
                        Glide.with(getContext())
                                .load(recommendImg)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(mRecommend);
                    } else {
                        Glide.with(getContext())
                                .load(recommendImg)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(mRecommend);
                    }
                    // The listener is set again on every title refresh and always routes to the
                    // latest data.recommend.
                    mRecommend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WmdaAgent.onViewClick(view);
                            RouterUtil.Companion.pageTrans(
                                    getContext(), data.recommend);
                            //点击【推荐】
                            WMDAUtils.points(10420, getContext());
                        }
                    });
                    //首屏上报【推荐】模块
                    WMDAUtils.points(10419, getContext());
                } else {
                    // With no recommend link, the banner is removed from layout.
                    mRecommend.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(BusinessSaveSuccessEvent message) {
        // A saved business setting reloads only the shop list, not the other cards.
        mPresenter.getShopData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDingDanEvent message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopMaidianEvent message) {
        // Clears the state before sending, so both page points are sent again just as on a fresh
        // resume.
        mapTools.resetMap();
        maidian();
    }

    private void maidian() {
        // Sends the two page-level points. Used by onResume and by ShopMaidianEvent.
        MapTools.maiDian(168, getContext(), mapTools, null,
                "");
        MapTools.maiDian(10187, getContext(), mapTools, null,
                "");
    }

    /**
     * Sticky, so a ShopPageVipEvent posted before registration is delivered once this subscriber
     * registers. The body does nothing with it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveVipInfo(ShopPageVipEvent event) {

    }

    /**
     * 接收到更新首页整个列表的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshWholeList(ShopPageRefreshWholeListEvent event) {
        // Shares its name with the next method. EventBus dispatches by parameter type, so each
        // event reaches only its own overload.
        refreshWholeList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshWholeList(ShopPageRefreshHintCardListEvent event) {
        if (null != mPresenter) {
            mPresenter.geHintCard();
        }
    }
    @Override
    public void show(RedDotBean bean) {
        // Does nothing until all three badge views exist and a bean arrives.
        if (bean != null && mBellRedNum != null && mBellRedNumOutside != null && mRlBellRedNum != null) {
            // A count of 0 hides the whole badge container.
            mRlBellRedNum.setVisibility(bean.getHomeBellRedDotNum() > 0 ? View.VISIBLE : View.GONE);

            // Counts above 99 hide the numeric text and show the outside view instead: 120 shows
            // the outside view, while 5 shows the text "5".
            if (bean.getHomeBellRedDotNum() > 99) {
                mBellRedNum.setVisibility(View.GONE);
                mBellRedNumOutside.setVisibility(View.VISIBLE);
            } else {
                mBellRedNum.setVisibility(View.VISIBLE);
                mBellRedNumOutside.setVisibility(View.GONE);
                mBellRedNum.setText(String.valueOf(bean.getHomeBellRedDotNum()));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so the manager drops this fragment.
        RedDotManager.ins().unRegisterListener(this);
        super.onDestroy();
    }

    private void processMaidian(RecyclerView recyclerView) {
        // The cast holds because initRecycleView installs a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        Log.d("onScroll", "onScrollStateChanged: fristCompletely = " + firstCompletelyVisibleItemPosition +
                ", frist = " + firstVisibleItemPosition + " , lastCompletely = " + lastCompletelyVisibleItemPosition +
                ", last = " + lastVisibleItemPosition);
        try {
            // The range is inclusive of both ends, partly visible rows included. isVisible then
            // filters them.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                // 按位置取可见条目，位置不是子 View 下标
                View view = layoutManager.findViewByPosition(i);
                if (null != view) {
                    Object tag = view.getTag();
                    if (view != null && null != tag) {
                        // Tags must be boxed Long values. Any other tag type throws
                        // ClassCastException, which the catch logs, ending the loop for the
                        // remaining rows.
                        long maidian = (long) tag;
                        // Only rows tagged 171 are reported, and only when their top edge is on
                        // screen.
                        if (isVisible(view) && maidian == 171L) {
                            // The point id is also passed as its text, e.g. "171".
                            MapTools.maiDian(maidian, getContext(), mapTools, null,
                                    "" + maidian);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("onScroll", "exception");
        }
    }

    /**
     * getLocalVisibleRect fills rect with the on-screen part in the view's own coordinates. top is
     * 0 when the top edge is visible. A row scrolled 40 px off the top gives top 40 and returns
     * false.
     */
    public boolean isVisible(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect.top == 0;
    }

    @Override
    public void onDestroyView() {
        // mRootView is not cleared here, so a later onCreateView returns the cached view without
        // re-initialising it.
        super.onDestroyView();
    }
}
