/*
 * Home screen fragment that shows the shop-owner dashboard as cards in a pull-to-refresh list,
 * with a sign-in button in the list header, a sticky header that opens a time-period picker, and a
 * two-option anchor tab that follows and drives the list position. onCreateView inflates the
 * layout once and runs initView, initData and initListener in that order; initListener fires the
 * three presenter requests, whose results come back through freshRAT, freshAdCpp and
 * freshTimePeriods. dataPeriod is the shared period code reused by every refetch: pull-to-refresh,
 * a period pick, a return from a banner or sign-in page, and a home reload event. uiCardList links
 * list positions to card types for the anchor tab, and isRecyclerScroll gates that sync so it only
 * follows a finger-driven scroll.
 */
package com.soldavik.saas.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.MvpBaseFragment;
import com.event.SRefreshWechatRedDotEvent;
import com.soldavik.saas.R;
import com.soldavik.saas.activity.GuideActivity;
import com.soldavik.saas.activity.SHomeActivity;
import com.soldavik.saas.adapter.RATAdapter;
import com.soldavik.saas.bean.AdCppBean;
import com.soldavik.saas.bean.RATBean;
import com.soldavik.saas.bean.RATHomeResponse;
import com.soldavik.saas.bean.TimePeriodsBean;
import com.soldavik.saas.contract.RATContract;
import com.soldavik.saas.presenter.RATPresenter;
import com.soldavik.saas.utils.BackFromBannerEventAction;
import com.soldavik.saas.utils.SRouterUtils;
import com.soldavik.saas.utils.StarDecoration;
import com.soldavik.saas.utils.StickyRecyclerHeadersTouchListener;
import com.soldavik.saas.utils.TopSmoothScroller;
import com.soldavik.saas.widget.BottomViewDialog;
import com.soldavik.saas.widget.OnItemClickCallBack;
import com.soldavik.saas.widget.PicDialog;
import com.utils.eventbus.SReloadEvent;
import com.utils.eventbus.ShopMaidianEvent;
import com.utils.maidian.WMDAUtils;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RATFragment extends MvpBaseFragment<RATPresenter> implements RATContract.View {

    //主要作用是控制当前RecycleView上下滑的时候才执行我们需要的逻辑
    private boolean isRecyclerScroll;
    //是否进行banner配置处，比如打开banner页面返回后，用于刷新页面处理逻辑
    private boolean isBackFromBanner = false;
    /**
     * Kept so the scroll listener can read the first visible position and tab clicks can start
     * smooth scrolls.
     */
    private LinearLayoutManager mLayoutManage;
    private View header_view;
    private LinearLayout ll_sign_in, ll_customer, ll_housekeeper, ll_anchor_point_tab_bg;
    private FrameLayout fl_anchor_point_tab;
    private TextView tv_customer, tv_housekeeper, tv_sign_in;
    private ImageView iv_sign_in;
    private YRecyclerView mRootRecycleView;
    /**
     * Created in initRecycleView and filled by freshTimePeriods; the sticky header opens no picker
     * while it is empty.
     */
    private List<TimePeriodsBean.DataDTO.TimeperiodsDTO> switchContent;
    private RATAdapter mPageAdapter;

    //下拉切换控制器
    private BottomViewDialog bottomViewDialog;

    /**
     * 首页卡片列表
     */
    private List<RATBean.DataDTO.UiCardListDTO> uiCardList = new ArrayList<>();


    /**
     * isCustomerTab and isHousekeeperTab are always set as opposites by anchorPointUp and
     * anchorPointDown; the customer tab starts selected.
     */
    private boolean isCustomerTab = true;//标题设置
    private boolean isHousekeeperTab = false;//标题设置
    /**
     * Sent with the page point: "1" on the first onResume, then "0" for every later resume.
     */
    private String firstVisit = "1";
    /**
     * Period code passed to every getRATData call; replaced by the code of the period picked in
     * the picker.
     */
    private String dataPeriod = "10001";//数据切换时间
    private String dataPeriodName = "昨天";


    public RATFragment() {
    }

    private SHomeActivity mActivity;

    /**
     * Lets the activity be supplied up front; onAttach sets the same field again from the host.
     */
    public RATFragment(SHomeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not an SHomeActivity.
        mActivity = (SHomeActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later callbacks see null; several methods below check mActivity before using
        // it.
        mActivity = null;
    }

    @Override
    protected RATPresenter initPresenter() {
        mPresenter = new RATPresenter(this, this);
        return mPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is reused across calls, with its header, list, listeners and data.
        if (mRootView == null) {
            // Inflated without attaching; container only supplies layout parameters.
            mRootView = inflater.inflate(R.layout.saas_fragment_shop_owner,
                    container, false);

            // initView must run before initListener, because the listeners and the first requests
            // use the views and the list set up there.
            initView();
            initData();
            initListener();
        }
        return mRootView;
    }

    /**
     * @describe 初始化视图布局
     */
    @Override
    public void initView() {
        //添加header视图部分
        header_view = LayoutInflater.from(mActivity).inflate(R.layout.header_banner_top, null);

        // The anchor tab views sit in the fragment layout, while the sign-in views sit in the
        // header that becomes the list's first row.
        fl_anchor_point_tab = mRootView.findViewById(R.id.fl_anchor_point_tab);
        ll_customer = mRootView.findViewById(R.id.ll_customer);
        tv_customer = mRootView.findViewById(R.id.tv_customer);
        ll_housekeeper = mRootView.findViewById(R.id.ll_housekeeper);
        tv_housekeeper = mRootView.findViewById(R.id.tv_housekeeper);
        ll_anchor_point_tab_bg = mRootView.findViewById(R.id.ll_anchor_point_tab_bg);

        ll_sign_in = header_view.findViewById(R.id.ll_sign_in);
        iv_sign_in = header_view.findViewById(R.id.iv_sign_in);
        tv_sign_in = header_view.findViewById(R.id.tv_sign_in);

        // The list setup uses the activity as context for its layout manager, adapter and
        // decoration.
        if (mActivity != null) {
            initRecycleView();
        }

    }

    @Override
    public void onResume() {
        super.onResume();


        // Refetches only once after returning from a banner or sign-in page, then clears the flag
        // so ordinary resumes do not reload.
        if (isBackFromBanner) {
            //banner处理
            if (mPresenter != null) {
                mPresenter.getRATData(dataPeriod);
            }
            isBackFromBanner = false;
        }


        // Records a page point on every resume, carrying whether this is the first visit.
        Map<String, String> map = new HashMap<>();
        map.put("firstVisit", firstVisit);
        WMDAUtils.saasPoints(10421L, mActivity, map);
        firstVisit = "0";
    }


    private void initRecycleView() {
        //时间段切换内容
        switchContent = new ArrayList<>();

        mRootRecycleView = (YRecyclerView) mRootView.findViewById(R.id.rcv_root);
        mLayoutManage = new LinearLayoutManager(mActivity);
        mLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        mRootRecycleView.setLayoutManager(mLayoutManage);
        mPageAdapter = new RATAdapter(mActivity);

        // The same decoration instance is handed to the touch listener, so header taps are matched
        // against the header it draws and its label can be updated after a pick.
        StarDecoration decoration = new StarDecoration(mActivity);
        mRootRecycleView.addItemDecoration(decoration);

        mRootRecycleView.setAdapter(mPageAdapter);


        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(mRootRecycleView, decoration,
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClicked() {
                        if (switchContent != null && switchContent.size() > 0) {
                            bottomViewDialog = new BottomViewDialog(mActivity, switchContent, new OnItemClickCallBack() {
                                @Override
                                public void onConditionResult(int position) {
                                    // position indexes switchContent as the dialog passes it back.
                                    TimePeriodsBean.DataDTO.TimeperiodsDTO conditionBeanDTO = switchContent.get(position);

                                    if (conditionBeanDTO != null) {
                                        dataPeriod = conditionBeanDTO.getCode();
                                        dataPeriodName = conditionBeanDTO.getName();

                                        // Refetches with the new period code and relabels the
                                        // sticky header.
                                        mPresenter.getRATData(dataPeriod);
                                        decoration.setConditionName(dataPeriodName);
                                        // A one-pixel scroll makes the list redraw, so the
                                        // decoration repaints the header with the new name.
                                        mRootRecycleView.scrollBy(0, -1);
                                    }
                                }
                            });
                            bottomViewDialog.showBottomView(true);
                        }
                    }
                });

        mRootRecycleView.addOnItemTouchListener(touchListener);

        // Pull-to-refresh only; onRefresh refetches with the current period, and freshRAT ends the
        // spinner.
        mRootRecycleView.setLoadingMoreEnabled(false);
        mRootRecycleView.setPullRefreshEnabled(true);

        // Header row that holds the sign-in button; it sits ahead of the cards, which shifts their
        // adapter positions.
        mRootRecycleView.addHeaderView(header_view);
        mRootRecycleView.setLoadingListener(new YRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    mPresenter.getRATData(dataPeriod);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        //去监听点击事件
        mRootRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //按下
                        break;
                    case MotionEvent.ACTION_UP: //手指离开
                        // Lifting a finger marks the scroll as user-driven; anchorPointUp and
                        // anchorPointDown clear it, so each touch gesture can switch the tab at
                        // most once.
                        isRecyclerScroll = true;
                        break;
                    case MotionEvent.ACTION_CANCEL: //事件被上层拦截
                        break;

                }
                // Returning false leaves the event to the list's normal scrolling and clicks.
                return false;
            }
        });

        //锚点Tab联动
        mRootRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Skips syncing for scrolls that follow no finger lift, such as the smooth scroll
                // started by a tab click.
                if (isRecyclerScroll) {

                    // Subtracts 2 to turn the first visible position into a uiCardList index;
                    // position 5 maps to card 3, and positions 0 and 1 give negative indexes that
                    // are skipped.
                    int position = mLayoutManage.findFirstVisibleItemPosition() - 2;
                    if (position >= 0 && position < uiCardList.size()) {
                        if (uiCardList.get(position) != null && !TextUtils.isEmpty(uiCardList.get(position).getUiType())) {
                            String uiType = uiCardList.get(position).getUiType();

                            // Switches the tab only when the top card belongs to the other
                            // section; any other uiType leaves the tab unchanged.
                            if (uiType.equals("HousekeeperManagementCard") && !isHousekeeperTab) {
                                anchorPointDown();
                            } else if (uiType.equals("CustomerManagementCard") && !isCustomerTab) {
                                anchorPointUp();
                            }
                        }
                    }
                }
            }
        });
    }

    //通过反射刷新当前聊天未读消息
    private void requestCaeChatUnReadNum() {
        // Finds the red-dot manager class by name and calls refreshRedDot on the instance returned
        // by ins, with this activity and a null callback; any lookup or call failure is caught and
        // printed, so the screen works without that class.
        try {
            Class<?> aClass = Class.forName("com.dortefen.smarthousekeeping.utils.RedDotManager");
            Method ins = aClass.getMethod("ins");
            // For a static method the receiver passed to invoke is ignored.
            Object invoke = ins.invoke(aClass);
            Method refreshRedDot = aClass.getMethod("refreshRedDot", Context.class, Class.forName("com.dortefen.smarthousekeeping.utils.RedDotManager$RedDotCallBack"));
            refreshRedDot.invoke(invoke, getActivity(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        //调用接口，获取首页数据
        if (mPresenter != null) {
            // Three independent requests whose results arrive in freshRAT, freshAdCpp and
            // freshTimePeriods.
            mPresenter.getRATData(dataPeriod);
            mPresenter.getAdCppData();
            mPresenter.getTimePeriods();
        }

        //客户管理联动
        ll_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);


                // A click on the tab that is already selected does nothing.
                if (!isCustomerTab) {
                    //点击改变
                    anchorPointUp();
                    // Targets the position equal to the card count; with 4 cards the customer tab
                    // scrolls to 4 and the housekeeper tab to 5.
                    recycleMoveToPosition(mLayoutManage, uiCardList.size());

                }

            }
        });

        //家政员管理联动
        ll_housekeeper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);


                if (!isHousekeeperTab) {
                    //点击改变
                    anchorPointDown();
                    recycleMoveToPosition(mLayoutManage, uiCardList.size() + 1);
                }

            }
        });


    }

    /**
     * Selects the customer tab: sets both flags, swaps the text colours, plays the upward
     * background animation, and clears isRecyclerScroll so scroll sync waits for the next finger
     * lift.
     */
    private void anchorPointUp() {
        isCustomerTab = true;
        isHousekeeperTab = false;
        isRecyclerScroll = false;
        tv_customer.setTextColor(getResources().getColor(R.color.white));
        tv_housekeeper.setTextColor(getResources().getColor(R.color.color_s_666666));
        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.transition_anchor_point_up);
        if (ll_anchor_point_tab_bg != null) {
            ll_anchor_point_tab_bg.startAnimation(anim);
        }
    }

    /**
     * Mirror of anchorPointUp for the housekeeper tab, with the downward animation.
     */
    private void anchorPointDown() {
        isCustomerTab = false;
        isHousekeeperTab = true;
        isRecyclerScroll = false;
        tv_customer.setTextColor(getResources().getColor(R.color.color_s_666666));
        tv_housekeeper.setTextColor(getResources().getColor(R.color.white));

        Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.transition_anchor_point_down);
        if (ll_anchor_point_tab_bg != null) {
            ll_anchor_point_tab_bg.startAnimation(anim);
        }
    }

    /**
     * @param layoutManager
     * @param n
     *
     * @describe 实现RecycleView 的滚动
     */
    public void recycleMoveToPosition(LinearLayoutManager layoutManager, int n) {

        // A new scroller is made for each call, since a smooth scroller is started once per
        // scroll.
        TopSmoothScroller scroller = new TopSmoothScroller(mActivity);//滚动到目标位置并置顶
        scroller.setTargetPosition(n);
        layoutManager.startSmoothScroll(scroller);

    }

    @Override
    public void initData() {

    }

    @Override
    public void freshAdCpp(AdCppBean adCppBean) {
        if (adCppBean != null && adCppBean.getData() != null) {
            String adUrl = adCppBean.getData().getAdUrl();
            String jumpUrl = adCppBean.getData().getJumpUrl();

            // The ad dialog is shown only when the response asks for it and the fragment still has
            // its activity.
            if (adCppBean.getData().getShowAd() && mActivity != null) {
                new PicDialog(mActivity, adUrl, jumpUrl).show();
            }
        }
    }

    @Override
    public void freshTimePeriods(TimePeriodsBean timePeriodsBean) {

        // Replaces the periods only with a non-empty list; a null or empty response keeps the
        // previous ones.
        if (timePeriodsBean != null && timePeriodsBean.getData() != null && timePeriodsBean.getData().getTimeperiods() != null &&  timePeriodsBean.getData().getTimeperiods().size() > 0) {
            List<TimePeriodsBean.DataDTO.TimeperiodsDTO> conditionList = timePeriodsBean.getData().getTimeperiods();
            if (conditionList != null && conditionList.size() > 0) {
                switchContent.clear();
                switchContent.addAll(conditionList);
            }
        }
    }

    @Override
    public void freshRAT(final RATHomeResponse dataResponse) {
        // Stops the refresh spinner before the response is checked, so it also ends when no data
        // arrives.
        mRootRecycleView.refreshComplete();//下拉刷新完成

        if (dataResponse == null || dataResponse.getRatBean() == null || dataResponse.getRatBean().getData() == null) {
            return;
        }

        //1.刷新签到按钮
        if (dataResponse.getRatBean().getData().getFaceSign() != null) {
            RATBean.DataDTO.FaceSignDTO faceSignDTO = dataResponse.getRatBean().getData().getFaceSign();
            // The sign-in button is hidden unless the response asks to show it.
            ll_sign_in.setVisibility(faceSignDTO.isShowFaceSignBtn() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(faceSignDTO.getBtnText())) {
                tv_sign_in.setText(faceSignDTO.getBtnText());
            }

            //icon分为 “未认证” 、“未签到” 、“已签到” 共3种状态
            //认证状态，0：未认证
            //签到状态，0：未签到
            if (!TextUtils.isEmpty(faceSignDTO.getAuthenticationStatus()) && mActivity != null) {
                // The authentication status "0" takes priority over the sign-in status; otherwise
                // a sign-in status of "0" shows not signed in and any other non-empty value shows
                // signed in, while empty values leave the icon unchanged.
                if ("0".equals(faceSignDTO.getAuthenticationStatus())) {

                    //未认证
                    iv_sign_in.setBackgroundResource(R.drawable.icon_no_authentication);
                    tv_sign_in.setTextColor(mActivity.getResources().getColor(R.color.color_s_ff552e));
                } else {
                    if (!TextUtils.isEmpty(faceSignDTO.getFaceSignStatus())) {
                        if ("0".equals(faceSignDTO.getFaceSignStatus())) {
                            //未签到
                            iv_sign_in.setBackgroundResource(R.drawable.icon_no_sign_in);
                            tv_sign_in.setTextColor(mActivity.getResources().getColor(R.color.color_s_ff552e));
                        } else {
                            //已签到
                            iv_sign_in.setBackgroundResource(R.drawable.icon_signed_in);
                            tv_sign_in.setTextColor(mActivity.getResources().getColor(R.color.color_s_999999));
                        }
                    }
                }
            }

            // Set again on each response, so the click uses the jump URL from the latest data.
            ll_sign_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);

                    String jumpUrl = dataResponse.getRatBean().getData().getFaceSign().getSignJumpUrl();
                    SRouterUtils.openWebPage(mActivity, jumpUrl);
                    // Makes the next onResume refetch the data after the web page closes.
                    isBackFromBanner = true;
                }
            });
        }

        //2.控制锚点的是否显示
        if (!TextUtils.isEmpty(dataResponse.getRatBean().getData().getOpen()) && dataResponse.getRatBean().getData().getOpen().equals("1")) {
            fl_anchor_point_tab.setVisibility(View.VISIBLE);
        } else {
            fl_anchor_point_tab.setVisibility(View.GONE);
        }

        //3.检测引导页的显示
        if (mActivity != null) {
            if (dataResponse.getRatBean().getData().isShowGuidePage()) {
                // This code only reads the flag, which defaults to true when nothing is stored, so
                // the guide opens on each response that asks for it until something else stores
                // false.
                SharedPreferences showGuidePageSp = mActivity.getSharedPreferences("saas_show_guide_page", Context.MODE_PRIVATE);
                boolean isShowGuideFirst = showGuidePageSp.getBoolean("saas_show_guide_page", true);
                if (isShowGuideFirst) {
                    //显示引导页
                    GuideActivity.startImageGuideActivity(mActivity, 0);
                }
            }
        }

        //4.刷新RecycleView
        if (dataResponse.getRatBean().getData().getUiCardList() != null) {
            // Empties the old list object, then points the field at the response's list, which the
            // adapter and the scroll sync index from then on.
            uiCardList.clear();//清空列表
            uiCardList = dataResponse.getRatBean().getData().getUiCardList();
            mPageAdapter.adapterData(uiCardList);

            //获取当前聊天未读取消息,刷新小红点
            requestCaeChatUnReadNum();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackFromBannerEventAction action) {
        // Delivered on the main thread; it only sets the flag, and the refetch happens in the next
        // onResume.
        isBackFromBanner = true;
    }

    @Override
    public void showToast(String str) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopMaidianEvent event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SReloadEvent action) {
        // Only a tab URL of exactly "home" triggers a refetch and the page point; firstVisit is
        // not changed here.
        String jumUrl = action.getTabUrl();

        // home表示刷新
        if (!TextUtils.isEmpty(jumUrl) && jumUrl.equals("home")) {
            if (mPresenter != null) {
                mPresenter.getRATData(dataPeriod);
            }

            Map<String, String> map = new HashMap<>();
            map.put("firstVisit", firstVisit);
            WMDAUtils.saasPoints(10421L, mActivity, map);
        }
    }

    /**
     * 刷新微聊的这个小红点
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SRefreshWechatRedDotEvent event) {
        if (mPageAdapter != null && event != null) {
            // Passes the unread count straight to the adapter; events that arrive before the list
            // is set up are ignored.
            mPageAdapter.refreshWechatUnReadRedDot(event.getCount());
        }
    }
}
