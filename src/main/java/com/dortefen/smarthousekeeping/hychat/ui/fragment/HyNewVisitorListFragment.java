/*
 * Shows the merchant's visitor list as a pull-to-refresh, load-more recycler with two headers: a
 * yesterday-statistics header and a second one built from the title message endpoint. Paging uses
 * a timestamp cursor. A refresh resets it to 0, each page response moves it to the last item's
 * timestamp, and load-more sends it back. Loading starts only once the new-user stage is complete.
 * Until then the fragment waits as an Observer of NewUserStageDataChangeObserver, and its update
 * call either shows the stage view or refreshes the list and fetches recent talks. A sticky
 * RefreshEvent for this tab also refreshes the list.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commonhttp.callback.JsonCallback;
import com.netbean.NewUserStageData;
import com.netbean.NewUserStageResponse;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.cache.CacheMode;
import com.okhttputils.request.GetRequest;
import com.utils.AppInfoUtils;
import com.utils.NewUserStageDataChangeObserver;
import com.utils.eventbus.RefreshEvent;
import com.utils.maidian.WMDAUtils;
import com.view.NewUserStageView;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.TitleMsgBean;
import com.dortefen.smarthousekeeping.bean.footprint.TraceYesterdayStatisticResponse;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintBean;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintResponse;
import com.dortefen.smarthousekeeping.hychat.adapter.HyVisitorListAdapter;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.logic.HyTalkLogic;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NpaLinearLayoutManager;
import com.dortefen.smarthousekeeping.hychat.ui.widget.VisitorStatisticView;
import com.dortefen.smarthousekeeping.ui.BusinessOpportunityCommonView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 访客列表 【商家端】
 */
public class HyNewVisitorListFragment extends BaseChatFragment implements Observer {
    /**
     * ButterKnife.bind assigns all five bound fields in initView, and the binding sets them back
     * to null on unbind, which is why the callbacks below check them for null.
     */
    @BindView(R.id.xrv_visitor_list)
    YRecyclerView visitorList;
    @BindView(R.id.ll_footmark_empty)
    View emptyView;

    /**
     * Shown with stage data while the new-user stage is unfinished, and hidden once update sees
     * stage status "2".
     */
    @BindView(R.id.ll_new_user_stage)
    NewUserStageView mNewUserStageView;

    // 无网络View
    @BindView(R.id.view_no_internet)
    View mNoInternetView;

    // 刷新
    @BindView(R.id.btn_refresh_network)
    View mNoInternetRefreshView;

    /**
     * Handed to the adapter in initData; requestList clears or appends to it and then calls
     * notifyDataSetChanged.
     */
    private final List<VisitorsFootprintBean> visitorDataList = new ArrayList<>();
    private HyVisitorListAdapter hyVisitorListAdapter;

    //昨日各类别统计数据 （商业价值）
    private VisitorStatisticView statisticView;

    //访客列表接口使用，分页加载数据使用
    private long lastTimeStamp;

    @Override
    protected void setContentView() {
        layoutResID = R.layout.fragment_hy_visitor_list;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        // Registration happens once per fragment instance in initView and is undone in onDestroy.
        // Because onEvent is a sticky subscriber, the last posted RefreshEvent is delivered as soon
        // as the first registration runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Subscribes to stage changes, so update() can start loading when the stage finishes; the
        // observer is removed again in onDestroyView.
        NewUserStageDataChangeObserver.getInstance().addObserver(this);
    }

    @Override
    protected void initViewConfig() {
        // Only toggles the no-internet overlay and does not stop the requests that follow.
        checkNetwork();

        NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(getActivity());
        layoutManager.setOrientation(1); // 垂直方向
        visitorList.setLayoutManager(layoutManager);
        visitorList.setPullRefreshEnabled(true);// 下拉刷新
        visitorList.setLoadingMoreEnabled(true); //上拉到底自动加载
        visitorList.setRefreshProgressStyle(0);
        visitorList.setLoadingMoreProgressStyle(4);
        visitorList.setEmptyView(emptyView);
        TextView footerTitleTv = emptyView.findViewById(R.id.tv_footmark_empty_title);
        footerTitleTv.setText("没有访客数据~");

        visitorList.setMarginFootViewText("加载中", "仅显示三个月的数据");

        // Pull-down resets the cursor to 0, so the response replaces the list, and also reloads
        // yesterday's statistics header; load-more reuses the cursor left by the previous page.
        visitorList.setLoadingListener(new YRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                lastTimeStamp = 0;
                requestList(lastTimeStamp);
                getYesterdayStatistic();
            }

            @Override
            public void onLoadMore() {
                requestList(lastTimeStamp);
            }
        });

    }

    /**
     * 检查网络
     */
    private void checkNetwork() {
        if (AppInfoUtils.isNetworkConnected(getActivity())) {
            mNoInternetView.setVisibility(View.GONE);
        } else {
            mNoInternetView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches one page of visitor traces for the given timestamp cursor, with caching off.
     * Example: a refresh sends 0; if 30 items come back and the last has timestamp T,
     * lastTimeStamp becomes T and the next load-more sends T; if that page then returns 12 items,
     * they are appended and the list is marked as having no more.
     */
    private void requestList(final long lastTime) {
        GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://app.example/app/business/trace/list")
                .params("type", String.valueOf(0))
                .params("timestamp", lastTime + "") // 0 为第一页
                .cacheMode(CacheMode.NO_CACHE);

        // 注：此处的泛型和你请求数据返回的实体对象一致，不要写成String啦
        getRequest.execute(new JsonCallback<VisitorsFootprintResponse>() {
            @Override
            public void onResponse(boolean isFromCache, VisitorsFootprintResponse response, Request request, Response response2) {
                // The binding nulls visitorList when the view is torn down, so a late response is
                // dropped here.
                if (visitorList == null)
                    return;
                // Both loading indicators are ended because the same callback serves refresh and
                // load-more.
                visitorList.refreshComplete();
                visitorList.loadMoreComplete();
                // A first-page response replaces the data, so old rows are cleared before anything
                // is added; an empty first page therefore leaves the list empty.
                if (lastTime == 0) {
                    visitorDataList.clear();
                }
                if (response == null || response.data == null || response.data.size() == 0) {
                    hyVisitorListAdapter.notifyDataSetChanged();
                    // An empty or missing page turns load-more off entirely and leaves the cursor
                    // unchanged.
                    visitorList.setLoadingMoreEnabled(false);
                } else {
                    // The next cursor is the timestamp of the last item in this page.
                    lastTimeStamp = response.data.get(response.data.size() - 1).timestamp;
                    visitorDataList.addAll(response.data);
                    hyVisitorListAdapter.notifyDataSetChanged();
                    // A page of 30 or more items keeps load-more on; fewer means this was the
                    // final page, so the footer text is reset and no-more is set.
                    boolean isHasMoreData = response.data.size() >= 30;
                    if (isHasMoreData) {
                        visitorList.setLoadingMoreEnabled(isHasMoreData);
                    } else {
                        visitorList.setMarginFootViewText("加载中", "仅显示三个月的数据");
                        visitorList.setNoMore(true);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // On failure the rows stay as they are; only the spinners are stopped and the
                // adapter redrawn, guarded against a torn-down view or an adapter not yet created.
                if (visitorList != null && hyVisitorListAdapter != null) {
                    visitorList.refreshComplete();
                    visitorList.loadMoreComplete();
                    hyVisitorListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Headers are added before the adapter is set. The statistic view is the first header, and
        // the title-message view is added later, when its response arrives.
        initHeadView();
        hyVisitorListAdapter = new HyVisitorListAdapter(visitorDataList, "client");
        visitorList.setAdapter(hyVisitorListAdapter);
        // Loading starts here only if the stage is already complete; otherwise update() starts it
        // once the observer reports status "2" or no stage data.
        if (NewUserStageDataChangeObserver.getInstance().isNewUserStageComplete()) {
            if (visitorList != null) {
                visitorList.refresh();
            }
            HyTalkLogic.getInstance().getRecentTalks();
        }
    }

    /**
     * Creates the statistic header, which stays empty until getYesterdayStatistic fills it on a
     * refresh, and requests the title message for an extra header.
     */
    private void initHeadView() {
        statisticView = new VisitorStatisticView(getActivity());
        visitorList.addHeaderView(statisticView);

        GetRequest getRequest = (GetRequest) OkHttpUtils.get("https://app.example/app/boc/titleMsg")
                .params("type", "4");

        // 注：此处的泛型和你请求数据返回的实体对象一致，不要写成String啦
        getRequest.execute(new JsonCallback<TitleMsgBean>() {
            @Override
            public void onResponse(boolean isFromCache, TitleMsgBean titleMsgBean, Request request, Response response2) {
                if (titleMsgBean == null || titleMsgBean.getData() == null)
                    return;
                TitleMsgBean.DataDTO dataDTO = titleMsgBean.getData();
                String headTxt = dataDTO.getHeadTxt();
                String titleUrlTxt = dataDTO.getTitleUrlTxt();
                String titleUrl = dataDTO.getTitleUrl();
                // Skips building the extra header if the fragment is no longer attached when the
                // response arrives; an error response is ignored and adds no header.
                if (getActivity()==null)
                    return;

                BusinessOpportunityCommonView businessOpportunityCommonView = new BusinessOpportunityCommonView(getActivity());
                businessOpportunityCommonView.setLayoutParams(new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                businessOpportunityCommonView.setDesc(headTxt, titleUrlTxt, titleUrl);
                visitorList.addHeaderView(businessOpportunityCommonView);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * 获取昨日商机统计
     */
    private void getYesterdayStatistic() {
        // Loads yesterday's counts into the statistic header and reports them to analytics as one
        // event.
        OkHttpUtils.get("https://app.example/app/business/trace/yesterday_statistics")
                .execute(new JsonCallback<TraceYesterdayStatisticResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, TraceYesterdayStatisticResponse response, Request request, Response response2) {
                        if (response != null && response.getData() != null&&statisticView!=null) {
                            // 刷新昨日统计数据
                            statisticView.setData(response.getData());
                            //访客、商机会员、包赚三个模块的上报
                            Map<String, String> params = new HashMap<>(3);
                            // Only categories present in the response become keys, so the event
                            // carries between zero and three params.
                            if (response.getData().getTotal()!=null) {
                                params.put("visitor", response.getData().getTotal().getCount() + "");
                            }
                            if (response.getData().getWlt()!=null) {
                                params.put("add_vip", response.getData().getWlt().getCount() + "");
                            }
                            if (response.getData().getFwbz()!=null) {
                                params.put("add_58baozhang", response.getData().getFwbz().getCount() + "");
                            }
                            WMDAUtils.points(10249L, getContext(), params);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // The no-internet button asks for fresh stage data instead of reloading the list itself.
        mNoInternetRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
            }
        });
        // Tapping the empty view requests the first page again; because the timestamp is 0, the
        // response replaces the list and moves the cursor.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                requestList(0);
            }
        });
    }

    /**
     * Sticky main-thread handler. A RefreshEvent whose tab name matches the literal below
     * refreshes the list, unless the refresh state is 2 or the new-user stage is incomplete;
     * events for other tab names are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent action) {
        if (action == null) {
            return;
        }
        if ("访客".equals(action.getTabName())) //tab切换
        {
            if (visitorList != null && visitorList.getRefreshState() != 2 &&
                    NewUserStageDataChangeObserver.getInstance().isNewUserStageComplete()) {
                visitorList.refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTraceListChanged(final RecentTalksEvent event) {
    }

    @Override
    public void update(Observable o, Object arg) {
        // Runs on every stage notification and updates the network overlay first, whatever the
        // payload.
        checkNetwork();
        if (arg != null) {
            // arg is cast to NewUserStageResponse, so the observable must pass that type or null.
            NewUserStageResponse response = (NewUserStageResponse) arg;
            if (response.getData() != null) {
                NewUserStageData newUserStageData = response.getData();
                Log.e("stage visitor =  ", NewUserStageDataChangeObserver.getInstance().getNewUserStageStatus());
                // Status "2" hides the empty and stage views and starts loading. Any other status
                // hides the empty view and shows the stage view with this data instead of loading.
                if (newUserStageData.getStageStatus().equals("2")) {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (mNewUserStageView != null) {
                        mNewUserStageView.setVisibility(View.GONE);
                    }
                    if (visitorList != null) {
                        visitorList.refresh();
                    }
                    HyTalkLogic.getInstance().getRecentTalks();
                } else {
                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (mNewUserStageView != null) {
                        mNewUserStageView.setVisibility(View.VISIBLE);
                        mNewUserStageView.setViewData("customer", newUserStageData);
                    }
                }
            } else {
                // A response without data, or a null arg, is handled like a finished stage and
                // loads the list.
                if (visitorList != null) {
                    visitorList.refresh();
                }
                HyTalkLogic.getInstance().getRecentTalks();
            }
        } else {
            if (visitorList != null) {
                visitorList.refresh();
            }
            HyTalkLogic.getInstance().getRecentTalks();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer is tied to the view's lifetime, while the EventBus registration
        // lasts until onDestroy.
        NewUserStageDataChangeObserver.getInstance().deleteObserver(this);
    }
}
