/*
 * Shows the visitor-footprint section of a search result. The constructor prepares a vertical list
 * and shows the header only for the "searchList" source. Each onBindView sets the title and, when
 * footprints exist, attaches a new HyVisitorListAdapter and wires the check-all link. That link
 * sends tracking event 90082 tagged "fangke" and opens the full list through
 * BusinessSearchRequestUtils, using the last bound module type and the search key.
 */
package com.dortefen.smarthousekeeping.holder.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.BusinessSearchBean;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorsFootprintBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.HyVisitorListAdapter;
import com.dortefen.smarthousekeeping.utils.BusinessSearchRequestUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSearchTraceHolder extends BaseViewHolder {

    private final Activity mContext;
    private final RelativeLayout rl_label;
    private final TextView tv_label_title;
    private final RecyclerView rv_business_search_trace;
    private final LinearLayout ll_label_check_all;
    private final String mSearchKey;
    private BusinessSearchBean.Data mLabelBean;// 访客足迹
    /**
     * The empty default is always overwritten by the constructor, whose from argument must not be
     * null for the equals checks.
     */
    private String mFrom = "";//来源（searchList-搜索结果列表）
    /**
     * Rebuilt on every bind with footprints instead of once, so the list view gets a fresh adapter
     * for each bind.
     */
    private HyVisitorListAdapter visitorListAdapter;

    public BusinessSearchTraceHolder(View itemView, Activity context, String searchKey, String from) {
        super(itemView);
        mContext = context;
        mSearchKey = searchKey;
        mFrom = from;
        rl_label = itemView.findViewById(R.id.rl_label);
        rl_label.setVisibility(mFrom.equals("searchList") ? View.VISIBLE : View.GONE);
        tv_label_title = itemView.findViewById(R.id.tv_label_title);
        rv_business_search_trace = itemView.findViewById(R.id.rv_business_search_trace);
        ll_label_check_all = itemView.findViewById(R.id.ll_label_check_all);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_business_search_trace.setLayoutManager(layoutManager);
        rv_business_search_trace.setHasFixedSize(true);
    }

    @Override
    public void onBindView(ShopPageTypeBean bean) {
        // The cast assumes the page-type bean holds BusinessSearchBean.Data, and any other type
        // throws ClassCastException.
        mLabelBean = (BusinessSearchBean.Data) bean.getData();
        if (mLabelBean != null) {
            // An empty module name leaves the previous title text in place.
            if (!TextUtils.isEmpty(mLabelBean.getModuleName())) {
                tv_label_title.setText(mLabelBean.getModuleName());
            }
            List<VisitorsFootprintBean> traceList = mLabelBean.getTraceList();
            // A null or empty list stops before the check-all link is shown, the adapter is
            // replaced or the click is wired.
            if (traceList == null || traceList.size() == 0) return;
            ll_label_check_all.setVisibility(View.VISIBLE);
            // The source tag maps "searchList" to "search" and any other source to
            // "search_result".
            visitorListAdapter = new HyVisitorListAdapter(traceList, mFrom.equals("searchList") ? "search" : "search_result");
            rv_business_search_trace.setAdapter(visitorListAdapter);
            initListener();
        }
    }

    private void initListener() {
        // 查看全部
        ll_label_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                //行为上报
                Map<String, String> publicMaidianMap = new HashMap<>(4);
                publicMaidianMap.put("pagetype", "search_biz_opp");
                publicMaidianMap.put("actiontype", "item_click");
                // Only module_name differs from the sibling holders' reports, which marks this
                // event as the visitor section.
                publicMaidianMap.put("module_name", "fangke");
                publicMaidianMap.put("item_name", "chakanquanbu");
                WMDAUtils.points(90082L, mContext, publicMaidianMap);

                // mLabelBean is read when clicked, so the jump uses the module type of the latest
                // bind.
                BusinessSearchRequestUtils.jumpCheckAll(mContext, mLabelBean.getModuleType(), mSearchKey);
            }
        });
    }
}
