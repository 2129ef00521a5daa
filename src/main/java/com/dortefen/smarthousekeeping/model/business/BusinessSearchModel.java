/*
 * Runs the search entry screen. A tap on the search button trims and checks the typed key, logs a
 * click event and requests results across all modules. The results are shown through a new adapter
 * for each search. initData logs page entry and fetches a config whose search tip becomes the
 * input hint, with a fixed hint when the tip is empty or the request fails. Touches on the
 * container or the result list hide the soft keyboard. initView must run before initListener and
 * initData, which use the views it finds.
 */
package com.dortefen.smarthousekeeping.model.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.model.HttpParams;
import com.utils.ToastUtils;
import com.utils.maidian.WMDAUtils;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.BusinessSearchActivity;
import com.dortefen.smarthousekeeping.adapter.shangji.BusinessSearchListAdapter;
import com.dortefen.smarthousekeeping.bean.BusinessSearchConfigBean;
import com.dortefen.smarthousekeeping.utils.BusinessSearchRequestUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BusinessSearchModel extends BaseModel {

    private final BusinessSearchActivity mContext;
    private LinearLayout llBusinessSearchContainer;
    private TitleBar tbBusinessSearch;
    private YRecyclerView rvBusinessSearch;
    private EditText etSearchKeyword;
    private TextView tvSearch;
    private BusinessSearchListAdapter businessSearchListAdapter;
    /**
     * Holds the last trimmed key that passed the empty check; it is passed to the request and to
     * each new adapter.
     */
    private String searchKey = "";

    public BusinessSearchModel(BusinessSearchActivity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void initView() {
        llBusinessSearchContainer = mContext.findViewById(R.id.ll_business_search_container);
        tbBusinessSearch = mContext.findViewById(R.id.tb_business_search);
        rvBusinessSearch = mContext.findViewById(R.id.rv_business_search);
        etSearchKeyword = mContext.findViewById(R.id.et_search_keyword);
        tvSearch = mContext.findViewById(R.id.tv_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBusinessSearch.setLayoutManager(linearLayoutManager);
        // Results arrive in a single response, so paging and refresh are both off.
        rvBusinessSearch.setLoadingMoreEnabled(false);
        rvBusinessSearch.setPullRefreshEnabled(false);
    }

    @Override
    public void initTitleBar() {
        tbBusinessSearch.setTitle("通话搜索");
        CommonTitleBarBuilder.makeCommonTitleBar(tbBusinessSearch,mContext);
    }

    @Override
    public void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Trimming makes whitespace-only input count as empty, which shows a toast and
                // sends no request.
                searchKey = etSearchKeyword.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    ToastUtils.showToast("搜索内容不能为空");
                    return;
                }
                Map<String, String> traceLogParams = new HashMap<>(4);
                traceLogParams.put("pagetype", "search");
                traceLogParams.put("actiontype", "item_click");
                traceLogParams.put("item_name", "search");
                traceLogParams.put("search_text", searchKey);
                WMDAUtils.points(90081, mContext, traceLogParams);
                // Asks for every module at once with a fresh, empty parameter set, so no paging
                // keys are sent.
                BusinessSearchRequestUtils.searchRequest(mContext, searchKey,"all", new HttpParams(), data -> {
                    // Each response builds a new adapter that replaces the previous results rather
                    // than adding to them.
                    businessSearchListAdapter = new BusinessSearchListAdapter(mContext, searchKey,data);
                    rvBusinessSearch.setAdapter(businessSearchListAdapter);
                });
            }
        });
        // The touch is reported as consumed whenever hiding the keyboard returns true.
        llBusinessSearchContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return hideInputMethod();
            }
        });

        rvBusinessSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return hideInputMethod();
            }
        });
    }

    /**
     * 隐藏键盘
     * */
    private boolean hideInputMethod() {
        // Returns the result of hideSoftInputFromWindow. It returns true when the context is null
        // or any exception is thrown, for example the NullPointerException when nothing has focus
        // and getCurrentFocus returns null.
        try {
            if(mContext!=null){
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                return imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), 0);
            }
            return true;
        } catch (Exception ignored) { }
        return true;
    }

    /**
     * Logs the page-enter event before the config request, so it is logged even if the request
     * fails.
     */
    public void initData() {
        Map<String, String> traceLogParams = new HashMap<>(2);
        traceLogParams.put("pagetype", "search");
        traceLogParams.put("actiontype", "page_enter");
        WMDAUtils.points(90084, mContext, traceLogParams);
        String url = "https://app.example/app/composite/searchconfig";
        OkHttpUtils.get(url).execute(new JsonCallback<BusinessSearchConfigBean>() {
            @Override
            public void onResponse(boolean isFromCache, BusinessSearchConfigBean bean, Request request, Response response) {
                // A null bean or null data leaves the current hint untouched; only a present but
                // empty tip switches to the fixed hint.
                if (bean != null && bean.getData() != null) {
                    String searchTip = bean.getData().getSearchTip();
                    if (!TextUtils.isEmpty(searchTip)) {
                        etSearchKeyword.setHint(searchTip);
                    }else{
                        etSearchKeyword.setHint("请输入您要搜索的转接号码");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The base callback's error handling runs first; the fallback hint is set
                // afterwards.
                super.onError(isFromCache, call, response, e);
                etSearchKeyword.setHint("请输入您要搜索的转接号码");
            }
        });
    }
}
