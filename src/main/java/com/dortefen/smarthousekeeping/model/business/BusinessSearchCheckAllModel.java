/*
 * Loads one module's search results ("call", "trace" or "boc") page by page into a list that loads
 * more as the user scrolls. initView must run before initData, because initData replaces the
 * adapter on the list view that initView found. initData reads the module type and key from the
 * Intent and starts the first request. Each load-more raises the page number and calls
 * handleDetailData again. Every page is appended to responseData, and the whole list is handed to
 * the adapter. One HttpParams instance is reused for every request.
 */
package com.dortefen.smarthousekeeping.model.business;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.okhttputils.model.HttpParams;
import com.utils.maidian.WMDAUtils;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.BusinessSearchCheckAllActivity;
import com.dortefen.smarthousekeeping.adapter.shangji.BusinessSearchCheckAllListAdapter;
import com.dortefen.smarthousekeeping.bean.BusinessSearchBean;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintBean;
import com.dortefen.smarthousekeeping.utils.BusinessSearchRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSearchCheckAllModel extends BaseModel {

    /**
     * The hosting activity, used both as the Context and to look up views.
     */
    private final BusinessSearchCheckAllActivity mContext;
    private TitleBar tbBusinessSearchCheckAll;
    private YRecyclerView rvBusinessSearchCheckAll;
    private BusinessSearchCheckAllListAdapter businessSearchCheckAllListAdapter;
    /**
     * Collects every page ever received and is never cleared, so after three pages of 30 rows it
     * holds all of them.
     */
    private final List<BusinessSearchBean.Data> responseData = new ArrayList<>();
    /**
     * Stays empty until initData sets it; getStringExtra can also make it null, which
     * TextUtils.isEmpty treats like empty.
     */
    private String mModuleType = "";
    private String mSearchKey = "";
    /**
     * Paging cursor for "trace" only: 0 for the first request, then the timestamp of the last
     * trace entry received.
     */
    private long mTimestamp = 0;
    /**
     * Sent as pageNum only for "call" and "boc"; starts at 1 and is raised before each load-more
     * request.
     */
    private int mPageNum = 1;
    /**
     * The same object is passed to every request, and each call puts the current module's paging
     * keys into it again.
     */
    private final HttpParams mHttpParams = new HttpParams();

    public BusinessSearchCheckAllModel(BusinessSearchCheckAllActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Built with the still-empty key because initData has not run yet; pull-to-refresh is off, so
     * only onLoadMore triggers requests.
     */
    @Override
    public void initView() {
        tbBusinessSearchCheckAll = mContext.findViewById(R.id.tb_business_search_check_all);
        rvBusinessSearchCheckAll = mContext.findViewById(R.id.rv_business_search_check_all);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBusinessSearchCheckAll.setLayoutManager(linearLayoutManager);
        rvBusinessSearchCheckAll.setLoadingMoreEnabled(true);
        rvBusinessSearchCheckAll.setPullRefreshEnabled(false);
        rvBusinessSearchCheckAll.setMarginFootViewText("加载中","仅支持搜索三个月内的数据");
        businessSearchCheckAllListAdapter = new BusinessSearchCheckAllListAdapter(mContext, mSearchKey);
        rvBusinessSearchCheckAll.setAdapter(businessSearchCheckAllListAdapter);
        rvBusinessSearchCheckAll.setLoadingListener(new YRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request and is not rolled back if the request
                // returns nothing.
                mPageNum++;
                handleDetailData();
            }
        });
    }

    @Override
    public void initTitleBar() {
        tbBusinessSearchCheckAll.setTitle("搜索结果");
        CommonTitleBarBuilder.makeCommonTitleBar(tbBusinessSearchCheckAll,mContext);
    }

    @Override
    public void initListener() {

    }

    /**
     * With a null Intent nothing is read, the adapter is kept and no request is made.
     */
    public void initData(Intent intent) {
        if (intent != null) {
            mModuleType = intent.getStringExtra("moduleType");
            mSearchKey = intent.getStringExtra("searchKey");
            // The holders show the key, so the adapter is built again with it.
            businessSearchCheckAllListAdapter = new BusinessSearchCheckAllListAdapter(mContext, mSearchKey);
            rvBusinessSearchCheckAll.setAdapter(businessSearchCheckAllListAdapter);
            handleDetailData();
        }
    }

    /**
     * Returns without a request until both the type and the key are set. An unknown type puts no
     * paging keys and logs an empty module_name, but still sends the request.
     */
    private void handleDetailData() {
        if (TextUtils.isEmpty(mModuleType) || TextUtils.isEmpty(mSearchKey))
            return;
        String module_name = "";
        if (mModuleType.equals("call")) {
            module_name = "tonghua";
            mHttpParams.put("pageNum", mPageNum + "");
            mHttpParams.put("pageSize", "30");
        } else if (mModuleType.equals("trace")) {
            module_name = "fangke";
            mHttpParams.put("type", "0");
            mHttpParams.put("timestamp", mTimestamp + "");
        } else if (mModuleType.equals("boc")) {
            module_name = "shangji";
            mHttpParams.put("pageNum", mPageNum + "");
            mHttpParams.put("pageSize", "30");
        }
        // The page-enter event is logged on every call, so each load-more logs it again.
        Map<String, String> traceLogParams = new HashMap<>(3);
        traceLogParams.put("pagetype", "search_biz_opp_result");
        traceLogParams.put("actiontype", "page_enter");
        traceLogParams.put("module_name", module_name);
        WMDAUtils.points(90085, mContext, traceLogParams);
        BusinessSearchRequestUtils.searchRequest(mContext, mSearchKey, mModuleType, mHttpParams, data -> {
            // A null or empty page adds nothing; it only ends the current load-more.
            if (data != null && data.size() > 0) {
                // trace results are paged by the timestamp of the last loaded entry
                if(mModuleType.equals("trace")){
                    // Only the first module entry is read for the cursor. For example, if its
                    // trace timestamps end in 500, the next request sends timestamp "500".
                    BusinessSearchBean.Data item = data.get(0);
                    if(item!=null){
                        List<VisitorsFootprintBean> tList = item.getTraceList();
                        if(tList!=null&&tList.size()>0){
                            mTimestamp = tList.get(tList.size() - 1).timestamp;
                        }
                    }
                }
                responseData.addAll(data);
                // Ends the loading footer before the no-more state is decided below.
                rvBusinessSearchCheckAll.refreshComplete();
                // A page shorter than the requested size of 30 rows is taken as the last one. The
                // page holds the module's entry, whose list has the rows; for example, 12 calls
                // means no more loading.
                int rows = 0;
                for (BusinessSearchBean.Data module : data) {
                    // "boc" and "call" pick their own lists; any other type falls back to the
                    // trace list.
                    List<?> list = module == null ? null : mModuleType.equals("boc") ? module.getBocList()
                            : mModuleType.equals("call") ? module.getCallList() : module.getTraceList();
                    rows += list == null ? 0 : list.size();
                }
                // Exactly 30 rows keeps loading on and lets the next scroll request page 2. Zero
                // rows from null lists also counts as the end.
                if (rows < 30) {
                    rvBusinessSearchCheckAll.setNoMore(true);
                    rvBusinessSearchCheckAll.setMarginFootViewText("加载中","仅支持搜索三个月内的数据");
                } else {
                    rvBusinessSearchCheckAll.setNoMore(false);
                }
                // Gives the adapter the whole accumulated list, not just the new page.
                businessSearchCheckAllListAdapter.adapterData(responseData);
            } else {
                // The page number stays raised, so the next scroll asks for the page after it.
                rvBusinessSearchCheckAll.refreshComplete();
            }
        });
    }
}
