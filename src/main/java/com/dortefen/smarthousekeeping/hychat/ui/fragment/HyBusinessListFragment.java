/*
 * Shows a paged list of business opportunities with a horizontal status filter and an optional
 * parent-account switcher, in pages of 30 rows from a filter endpoint. initData loads the header
 * text and global params, and loads the filter data only when the new-user stage is already
 * complete; otherwise the stage observer's update callback does it. loadScreenData sets statusId
 * and accountId and loads page 1. After that, pull-to-refresh, load-more, filter taps and account
 * switches change pageNum and call requestData, all sharing pageNum, statusId, accountId and the
 * accumulated row list. Tapping a row asks the server how to share it, then either routes to a
 * fallback URL or shares a mini program natively.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.commonhttp.callback.DialogCallback;
import com.commonhttp.callback.JsonCallback;
import com.netbean.NewUserStageData;
import com.netbean.NewUserStageResponse;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.AppInfoUtils;
import com.utils.NewUserStageDataChangeObserver;
import com.utils.ToastUtils;
import com.utils.eventbus.RefreshEvent;
import com.utils.maidian.WMDAUtils;
import com.view.NewUserStageView;
import com.view.rollerview.OnItemClickListener;
import com.view.sharecompview.ShareCompUtils;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.BusinessParamsBean;
import com.dortefen.smarthousekeeping.bean.BusinessResponse;
import com.dortefen.smarthousekeeping.bean.BusinessScreenResponse;
import com.dortefen.smarthousekeeping.bean.BusinessShareResponse;
import com.dortefen.smarthousekeeping.bean.TitleMsgBean;
import com.dortefen.smarthousekeeping.hychat.adapter.BusinessListAdapter;
import com.dortefen.smarthousekeeping.hychat.adapter.BusinessScreenContainerQuickAdapter;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.ui.BusinessOpportunityCommonView;
import com.dortefen.smarthousekeeping.ui.dialog.SwitchBusinessAccountDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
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
 * Implements Observer so the singleton new-user-stage observable can push stage responses into
 * update. initView registers it and onDestroy removes it.
 */
public class HyBusinessListFragment extends BaseChatFragment implements Observer {


    @BindView(R.id.tv_empty_text)
    TextView tv_empty_text;
    @BindView(R.id.rv_screen_quick)
    RecyclerView rv_screen_quick;
    @BindView(R.id.layout_business_list_empty)
    View layout_business_list_empty;
    @BindView(R.id.rv_business_list)
    YRecyclerView rv_business_list;
    @BindView(R.id.ll_switch_account)
    LinearLayout ll_switch_account;
    @BindView(R.id.tv_business_account_name)
    TextView tv_business_account_name;

    //无网数据刷新
    @BindView(R.id.view_no_internet)
    View mNoInternetView;
    @BindView(R.id.btn_refresh_network)
    View mNoInternetRefreshView;
    @BindView(R.id.ll_new_user_stage)
    NewUserStageView mNewUserStageView;

    private BusinessListAdapter businessListAdapter;
    /**
     * Rows from the most recent response only. Each response overwrites it, and it decides whether
     * the list or the empty layout is shown and whether more pages exist.
     */
    private List<BusinessResponse.DataDTO> businessListData;
    /**
     * All rows loaded so far across pages, and the list handed to the adapter. It is cleared when
     * a page-1 response arrives, and row clicks index into it.
     */
    private final List<BusinessResponse.DataDTO> businessListDataResult = new ArrayList<>();
    /**
     * One-based page index of the last requested page. onRefresh and every filter or account
     * change reset it to 1, and onLoadMore increments it before requesting. A failed request may
     * roll it back.
     */
    private int pageNum = 1;

    /**
     * Parent-account options from the filter response. It stays null until loadScreenData receives
     * a parentAccount, and the same list is handed to the switch-account dialog.
     */
    private List<BusinessScreenResponse.DataDTO.ParentAccountDTO.OptionsDTO> mBusinessAccountList;

    private final RouterCommonBean routerBean = new RouterCommonBean();


    private BusinessScreenResponse.DataDTO businessScreenResponseData;

    private BusinessScreenContainerQuickAdapter businessScreenContainerQuickAdapter;

    /**
     * Default links that loadParamsData overwrites with server values when its response carries
     * data.
     */
    private String businessExplainUrl = "https://web.example/html/list#/businessExplain";
    private String businessEchartsUrl = "http://web.example/html/list#/businessEcharts";

    /**
     * Filter values sent with every list request. Both start empty and are sent as empty strings
     * until loadScreenData or a user selection sets them.
     */
    private String statusId = "";
    private String accountId = "";

    /**
     * Status options shown in rv_screen_quick. The quick adapter is built on this same instance,
     * so it is cleared and refilled rather than replaced.
     */
    private final List<BusinessScreenResponse.DataDTO.OptionsDTO> mOptionsList = new ArrayList<>();

    /**
     * Index of the selected status option, so it can be unselected when another is chosen.
     */
    private int oldPosition = 0;
    /**
     * Index of the selected account. It starts at 0 to match loadScreenData marking the first
     * account selected.
     */
    private int businessAccountOldPosition = 0;

    @Override
    protected void setContentView() {
        layoutResID = R.layout.fragment_business_list;
    }

    @Override
    protected void initView() {
        // Binding must happen first, because every view field used below is null until then.
        ButterKnife.bind(this, rootView);
        // This registration and the observer below are removed in onDestroy and must stay paired
        // with it. A view made again for the same instance does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NewUserStageDataChangeObserver.getInstance().addObserver(this);
        initBusinessRecycle();
    }

    /**
     * Sets up the vertical opportunity list with pull-to-refresh and load-more, both driven by
     * pageNum through requestData, and wires row clicks to the share request.
     */
    private void initBusinessRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_business_list.setLayoutManager(layoutManager);
        businessListAdapter = new BusinessListAdapter(getActivity(), "client");
        rv_business_list.setLoadingMoreEnabled(true);
        rv_business_list.setPullRefreshEnabled(true);
        rv_business_list.setMarginFootViewText("加载中", "仅显示三个月的数据");
        businessListAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against clicks at positions the accumulated list no longer has. For
                // example, with 5 rows a click at position 5 returns without a request.
                if (businessListDataResult == null || businessListDataResult.size() == 0)
                    return;
                if (position >= businessListDataResult.size())
                    return;
                String mboId = businessListDataResult.get(position).getMboId();
                // Asks the server whether this row can be shared. Only a response that has
                // non-null data is handed to parseTryShareData.
                OkHttpUtils.get("https://api.example/app/boc/tryShare2SjtWxMiniPrograms")
                        .params("mboId", mboId)
                        .execute(new DialogCallback<BusinessShareResponse>(getActivity()) {
                            @Override
                            public void onResponse(boolean isFromCache, BusinessShareResponse businessShareResponse, Request request, @androidx.annotation.Nullable Response response) {
                                if (businessShareResponse != null) {
                                    BusinessShareResponse.DataDTO data = businessShareResponse.getData();
                                    if (data != null) {
                                        parseTryShareData(data);
                                    }
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @androidx.annotation.Nullable Response response, @androidx.annotation.Nullable Exception e) {
                                super.onError(isFromCache, call, response, e);
                            }
                        });
            }
        });
        rv_business_list.setAdapter(businessListAdapter);
        rv_business_list.setLoadingListener(new YRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response clear the accumulated rows before
                // appending.
                pageNum = 1;
                requestData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If the request fails, onError steps it
                // back so the same page is asked for again.
                pageNum++;
                requestData();
            }
        });
    }

    /**
     * The protocol string is parsed as a JSON object of string values. A failJumpUrl key wins over
     * a path key, and if neither key is present nothing happens.
     */
    private void parseTryShareData(BusinessShareResponse.DataDTO data) {
        String protocol = data.getProtocol();
        if (TextUtils.isEmpty(protocol)) {
            return;
        }
        Map<String, String> params = JSON.parseObject(protocol, new TypeReference<Map<String, String>>() {
        });
        if (params == null) {
            return;
        }
        if (params.containsKey("failJumpUrl")) {
            String failJumpUrl = params.get("failJumpUrl");
            if (TextUtils.isEmpty(failJumpUrl)) {
                return;
            }
            // An empty fallback URL returns above, so the route is only built with a real target.
            RouterCommonBean routerCommonBean = new RouterCommonBean();
            routerCommonBean.setState("1");
            routerCommonBean.setJumpType("2");
            routerCommonBean.setUrl(failJumpUrl);
            RouterUtil.Companion.pageTrans(getActivity(), routerCommonBean);
        } else if (params.containsKey("path")) {
            // Native mini-program sharing needs WeChat installed; without it the user only sees a
            // toast.
            if (AppInfoUtils.isWeixinAvilible(getActivity())) {
                ShareCompUtils.shareMiniAppsNative(getActivity(), params);
            } else {
                ToastUtils.showToast("您的手机没有安装微信，请安装");
            }
        }
    }

    /**
     * Always reads the current fields, so callers set pageNum, statusId or accountId before
     * calling it.
     */
    private void requestData() {
        loadBusinessData(pageNum, statusId, accountId);
    }

    @Override
    protected void initViewConfig() {
        //检查网络状态
        checkNetwork();

        // Gives routerBean the same state and jump type that parseTryShareData uses for its
        // fallback route.
        routerBean.setState("1");
        routerBean.setParams("");
        routerBean.setJumpType("2");
    }

    @Override
    protected void initData() {
        // The header and params requests run independently of the list. The filter data, which
        // also loads the first page, is requested here only when the stage is complete; otherwise
        // update starts it later.
        initHeaderView();
        loadParamsData();
        if (NewUserStageDataChangeObserver.getInstance().isNewUserStageComplete()) {
            loadScreenData();
        }
    }

    private void initHeaderView() {
        GetRequest getRequest = OkHttpUtils.get("https://api.example/app/boc/titleMsg");
        getRequest.params("type", "5")
                .execute(new JsonCallback<TitleMsgBean>() {
                    @Override
                    public void onResponse(boolean isFromCache, TitleMsgBean titleMsgBean, Request request, @androidx.annotation.Nullable Response response) {
                        // The fragment may be detached when the response arrives, and the header
                        // view needs a live Activity as its context.
                        if (titleMsgBean == null || titleMsgBean.getData() == null || getActivity() == null) {
                            return;
                        }
                        TitleMsgBean.DataDTO data = titleMsgBean.getData();
                        String headTxt = data.getHeadTxt();
                        String titleUrlTxt = data.getTitleUrlTxt();
                        String titleUrl = data.getTitleUrl();
                        BusinessOpportunityCommonView businessOpportunityCommonView = new BusinessOpportunityCommonView(getActivity());
                        businessOpportunityCommonView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        businessOpportunityCommonView.setDesc(headTxt, titleUrlTxt, titleUrl);
                        // Each successful call adds one header view to the list.
                        rv_business_list.addHeaderView(businessOpportunityCommonView);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @androidx.annotation.Nullable Response response, @androidx.annotation.Nullable Exception e) {

                    }
                });

    }

    /**
     * Replaces the two default links with server values. On error or missing data the defaults
     * stay.
     */
    private void loadParamsData() {
        OkHttpUtils.get("https://api.example/api/v1/zhjzapp/global/params")
                .execute(new JsonCallback<BusinessParamsBean>() {
                    @Override
                    public void onResponse(boolean isFromCache, BusinessParamsBean businessParamsBean, Request request, @androidx.annotation.Nullable Response response) {
                        if (businessParamsBean != null && businessParamsBean.getData() != null) {
                            businessExplainUrl = businessParamsBean.getData().getBusinessExplain();
                            businessEchartsUrl = businessParamsBean.getData().getBusinessEcharts();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @androidx.annotation.Nullable Response response, @androidx.annotation.Nullable Exception e) {

                    }
                });
    }

    @Override
    protected void initListener() {
        //刷新网络数据
        mNoInternetRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Re-requests stage data. The result comes back through update, which rechecks the
                // network and may load the filters.
                NewUserStageDataChangeObserver.getInstance().getNewUserStageData();
            }
        });

        // The switch row is made visible only when loadScreenData finds more than one account, so
        // mBusinessAccountList is filled by the time it can be tapped here.
        ll_switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                SwitchBusinessAccountDialog switchBusinessAccountDialog = new SwitchBusinessAccountDialog(getActivity(), mBusinessAccountList);
                switchBusinessAccountDialog.setListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Marks the chosen account and unmarks the previous one, then records the
                        // new index so the next switch knows which one to clear.
                        mBusinessAccountList.get(position).setSelectedStatus(true);
                        mBusinessAccountList.get(businessAccountOldPosition).setSelectedStatus(false);
                        businessAccountOldPosition = position;
                        switchBusinessAccountDialog.refreshDialog();

                        tv_business_account_name.setText(mBusinessAccountList.get(position).getName());

                        // Switching account resets the status filter to the first option and
                        // reloads from page 1. The filter is reset only when loadScreenData has
                        // filled mOptionsList and created the quick adapter.
                        pageNum = 1;
                        accountId = mBusinessAccountList.get(position).getId();
                        if (!mOptionsList.isEmpty() && businessScreenContainerQuickAdapter != null) {
                            mOptionsList.get(oldPosition).setSelectedStatus(false);
                            statusId = mOptionsList.get(0).getId();
                            mOptionsList.get(0).setSelectedStatus(true);
                            oldPosition = 0;
                            businessScreenContainerQuickAdapter.notifyDataSetChanged();
                        }
                        // Reloads from page 1 with the new account and, when filters exist, the
                        // first status.
                        requestData();
                    }
                });
                switchBusinessAccountDialog.show();
            }
        });

    }

    /**
     * The parameters shadow the fields, so the callbacks see the page that was requested, not the
     * current field value. A non-empty page is appended, after clearing on page 1. Fewer than 30
     * rows marks the end: for example, a page 2 holding 12 rows after a full page 1 leaves 42 rows
     * and sets noMore. An empty page 1 shows the empty layout, and an empty later page only marks
     * the end.
     */
    private void loadBusinessData(int pageNum, String status, String account) {
        GetRequest getRequest = OkHttpUtils.get("https://api.example/app/boc/filterlist");
        getRequest.params("pageSize", "30")
                .params("pageNum", pageNum + "")
                .params("status", status)
                .params("account", account)
                .execute(new JsonCallback<BusinessResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, final BusinessResponse businessResponse, Request request, @androidx.annotation.Nullable Response response) {
                        if (businessResponse != null) {
                            businessListData = businessResponse.getData();
                            if (businessListData != null && businessListData.size() > 0) {
                                rv_business_list.setVisibility(View.VISIBLE);
                                layout_business_list_empty.setVisibility(View.GONE);

                                if (pageNum == 1) {
                                    businessListDataResult.clear();
                                }
                                businessListDataResult.addAll(businessListData);

                                rv_business_list.refreshComplete();

                                if (businessListData.size() < 30) {
                                    rv_business_list.setNoMore(true);
                                    rv_business_list.setMarginFootViewText("加载中", "仅显示三个月的数据");
                                } else {
                                    rv_business_list.setNoMore(false);
                                }
                                businessListAdapter.adapterData(businessListDataResult);

                                // Records an analytics point for each non-empty page shown.
                                WMDAUtils.points(10210L, getActivity());

                            } else {
                                if (pageNum == 1) {
                                    rv_business_list.setVisibility(View.GONE);
                                    layout_business_list_empty.setVisibility(View.VISIBLE);
                                } else {
                                    rv_business_list.setNoMore(true);
                                    rv_business_list.setMarginFootViewText("加载中", "仅显示三个月的数据");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Rolls the field back only if it still equals the failed page, so a newer
                        // refresh or filter change is not undone. Page 1 is never decremented. For
                        // example, a failed load-more of page 3 returns pageNum to 2, so the next
                        // load-more asks for 3 again.
                        if (pageNum > 1 && HyBusinessListFragment.this.pageNum == pageNum) {
                            HyBusinessListFragment.this.pageNum = pageNum - 1;
                        }
                        // Stops the refresh or load-more indicator even though no rows arrived.
                        rv_business_list.refreshComplete();
                    }
                });
    }


    /**
     * Fetches the status options and parent accounts, sets the default filters and loads page 1
     * with them. Whether it succeeds, fails or finds no options, it always ends by requesting a
     * first page.
     */
    private void loadScreenData() {
        OkHttpUtils.get("https://api.example/app/boc/newFiltersdata")
                .execute(new JsonCallback<BusinessScreenResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, final BusinessScreenResponse businessScreenResponse, Request request, @androidx.annotation.Nullable Response response) {
                        if (businessScreenResponse != null) {
                            businessScreenResponseData = businessScreenResponse.getData();
                            if (businessScreenResponseData != null) {
                                List<BusinessScreenResponse.DataDTO.OptionsDTO> optionsList = businessScreenResponseData.getOptions();
                                BusinessScreenResponse.DataDTO.ParentAccountDTO parentAccount = businessScreenResponseData.getParentAccount();
                                if (parentAccount != null) {
                                    // The server's default account becomes the account filter. The
                                    // switcher is shown only when there is more than one option,
                                    // with the first one marked selected.
                                    accountId = parentAccount.getDefaultId();
                                    mBusinessAccountList = parentAccount.getOptions();
                                    if (mBusinessAccountList != null && mBusinessAccountList.size() > 1) {
                                        ll_switch_account.setVisibility(View.VISIBLE);
                                        mBusinessAccountList.get(0).setSelectedStatus(true);
                                    }
                                }
                                if (optionsList != null && optionsList.size() > 0) {
                                    statusId = optionsList.get(0).getId();
                                    pageNum = 1;
                                    // The first page is requested with the first status before the
                                    // filter bar is built. accountId may still be empty if no
                                    // parentAccount came back.
                                    loadBusinessData(pageNum, statusId, accountId);
                                    // Refilling the shared list keeps it the same instance the new
                                    // adapter is given below.
                                    mOptionsList.clear();
                                    mOptionsList.addAll(optionsList);
                                    mOptionsList.get(0).setSelectedStatus(true);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rv_screen_quick.setLayoutManager(layoutManager);
                                    businessScreenContainerQuickAdapter = new BusinessScreenContainerQuickAdapter(getActivity(), mOptionsList);
                                    businessScreenContainerQuickAdapter.setListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            pageNum = 1;
                                            // Only tapping a different option changes the status
                                            // and reloads.
                                            if (oldPosition != position) {
                                                statusId = mOptionsList.get(position).getId();
                                                mOptionsList.get(position).setSelectedStatus(true);
                                                mOptionsList.get(oldPosition).setSelectedStatus(false);
                                                oldPosition = position;
                                                businessScreenContainerQuickAdapter.notifyDataSetChanged();
                                                requestData();
                                            }
                                        }
                                    });
                                    rv_screen_quick.setAdapter(businessScreenContainerQuickAdapter);
                                } else {
                                    // With no status options, the list is loaded with empty status
                                    // and account, even if an accountId was set above.
                                    pageNum = 1;
                                    loadBusinessData(pageNum, "", "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // If the filter request fails, an unfiltered first page is still loaded so
                        // the list is not left blank.
                        pageNum = 1;
                        loadBusinessData(pageNum, "", "");
                    }
                });
    }

    /**
     * Sticky on the main thread, so an event posted before registration is still delivered once
     * initView registers. The check only reacts to one tab name and waits for the view to be
     * bound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent action) {
        if (action != null && "商机".equals(action.getTabName())
                && rv_business_list != null) {
            // The list refresh is skipped until the new-user stage is complete, matching initData.
            if (NewUserStageDataChangeObserver.getInstance().isNewUserStageComplete()) {
                rv_business_list.refresh();
            }
        }
    }


    /**
     * Receives stage responses from the observable. Stage status "2" hides the stage view and
     * loads the filters, and any other status shows the stage view with this data. A null payload
     * or null data also loads the filters.
     */
    @Override
    public void update(Observable observable, Object o) {
        checkNetwork();
        if (o != null) {
            // The observable is expected to pass a NewUserStageResponse; any other type would fail
            // this cast.
            NewUserStageResponse newUserStageResponse = (NewUserStageResponse) o;
            if (newUserStageResponse.getData() != null) {
                NewUserStageData data = newUserStageResponse.getData();
                Log.e("stage business =  ", NewUserStageDataChangeObserver.getInstance().getNewUserStageStatus());
                if (data.getStageStatus().equals("2")) {
                    if (mNewUserStageView != null) {
                        mNewUserStageView.setVisibility(View.GONE);
                    }
                    loadScreenData();
                } else {
                    if (mNewUserStageView != null) {
                        //非正常阶段状态下需要刷新处理
                        mNewUserStageView.setVisibility(View.VISIBLE);
                        mNewUserStageView.setViewData("customer", data);
                    }
                }
            } else {
                loadScreenData();
            }
        } else {
            loadScreenData();
        }
    }

    /**
     * Shows or hides the no-network view from the current connection state. It runs during setup
     * and on every stage update.
     */
    private void checkNetwork() {
        if (AppInfoUtils.isNetworkConnected(getActivity())) {
            mNoInternetView.setVisibility(View.GONE);
        } else {
            mNoInternetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initView. The singleton observable would otherwise
        // keep calling update on a destroyed fragment.
        NewUserStageDataChangeObserver.getInstance().deleteObserver(this);

        EventBus.getDefault().unregister(this);
    }
}
