/*
 * Shows the call-record section of a search result. The constructor sets up a vertical list and
 * shows the header only for the "searchList" source. onBindView sets the title and, when there are
 * calls, builds a new HyPhoneRecordListAdapter and wires the check-all link. That link sends
 * tracking event 90082 and opens the full list through BusinessSearchRequestUtils, using the last
 * bound module type and the search key.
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
import com.dortefen.smarthousekeeping.adapter.customer.HyPhoneRecordListAdapter;
import com.dortefen.smarthousekeeping.bean.BusinessSearchBean;
import com.dortefen.smarthousekeeping.bean.customer.PhoneRecordBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.customer.PhoneRecord;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.utils.BusinessSearchRequestUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessSearchCallHolder extends BaseViewHolder {
    private final Activity mContext;
    private final RelativeLayout rl_label;
    private final TextView tv_label_title;
    private final RecyclerView rv_business_search_call;
    private final LinearLayout ll_label_check_all;
    private final String mSearchKey;
    private BusinessSearchBean.Data mLabelBean;//通话
    /**
     * The empty default is always replaced by the constructor argument, which must not be null for
     * the equals checks.
     */
    private String mFrom = "";//来源（searchList-搜索结果列表）
    /**
     * Created anew on every bind with calls, so the list view gets a fresh adapter each time
     * rather than reusing one.
     */
    private HyPhoneRecordListAdapter phoneRecordListAdapter;

    public BusinessSearchCallHolder(View itemView, Activity mContext, String mSearchKey, String from) {
        super(itemView);
        this.mContext = mContext;
        this.mSearchKey = mSearchKey;
        this.mFrom = from;
        rl_label = itemView.findViewById(R.id.rl_label);
        rl_label.setVisibility(mFrom.equals("searchList") ? View.VISIBLE : View.GONE);
        tv_label_title = itemView.findViewById(R.id.tv_label_title);
        rv_business_search_call = itemView.findViewById(R.id.rv_business_search_call);
        ll_label_check_all = itemView.findViewById(R.id.ll_label_check_all);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_business_search_call.setLayoutManager(layoutManager);
        rv_business_search_call.setHasFixedSize(true);
    }

    @Override
    public void onBindView(ShopPageTypeBean bean) {
        // The cast assumes the bean carries BusinessSearchBean.Data, and any other type throws
        // ClassCastException.
        mLabelBean = (BusinessSearchBean.Data) bean.getData();
        if (mLabelBean != null) {
            if (!TextUtils.isEmpty(mLabelBean.getModuleName())) {
                tv_label_title.setText(mLabelBean.getModuleName());
            }
            List<PhoneRecordBean> callList = mLabelBean.getCallList();
            // A null or empty call list returns before the check-all link is shown or any adapter
            // is attached, so the list keeps what it showed before.
            if (callList == null || callList.size() == 0) return;
            ll_label_check_all.setVisibility(View.VISIBLE);
            // PhoneRecord.RECORD_LIST is passed through to the adapter along with a source tag:
            // "searchList" becomes "search" and any other source becomes "search_result".
            phoneRecordListAdapter = new HyPhoneRecordListAdapter(callList, PhoneRecord.RECORD_LIST, mFrom.equals("searchList") ? "search" : "search_result");
            rv_business_search_call.setAdapter(phoneRecordListAdapter);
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
                // "tonghua" marks this section within the shared event, while the other keys match
                // the sibling holders.
                publicMaidianMap.put("module_name", "tonghua");
                publicMaidianMap.put("item_name", "chakanquanbu");
                WMDAUtils.points(90082L, mContext, publicMaidianMap);

                // mLabelBean is read at click time, so the module type comes from the latest bind.
                BusinessSearchRequestUtils.jumpCheckAll(mContext, mLabelBean.getModuleType(), mSearchKey);
            }
        });
    }
}
