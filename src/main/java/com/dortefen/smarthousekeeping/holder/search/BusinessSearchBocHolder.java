/*
 * Shows the business-opportunity section of a search result. The constructor sets up a vertical
 * list and one adapter. Each onBindView call fills the title, the list and the check-all link from
 * the bound bean. Tapping check-all sends a tracking event and passes the module type and search
 * key to BusinessSearchRequestUtils.jumpCheckAll. Tapping a list item sends a GET with that item's
 * mboId, and parseTryShareData turns the reply's protocol string into either a fallback page jump
 * or a WeChat mini-program share. mLabelBean is shared between binding and the click handlers, so
 * each click uses whatever was bound last.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.commonhttp.callback.DialogCallback;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.AppInfoUtils;
import com.utils.ToastUtils;
import com.utils.maidian.WMDAUtils;
import com.view.rollerview.OnItemClickListener;
import com.view.sharecompview.ShareCompUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.BusinessResponse;
import com.dortefen.smarthousekeeping.bean.BusinessSearchBean;
import com.dortefen.smarthousekeeping.bean.BusinessShareResponse;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.BusinessListAdapter;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.BusinessSearchRequestUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BusinessSearchBocHolder extends BaseViewHolder {

    private final Activity mContext;
    private final RelativeLayout rl_label;
    private final TextView tv_label_title;
    private final RecyclerView rv_business_search_boc;
    private final LinearLayout ll_label_check_all;
    private final BusinessListAdapter businessListAdapter;
    private final String mSearchKey;
    private final String mFrom;
    /**
     * Replaced on every bind and read again by the check-all click, which can only be reached
     * after a bind with a non-null value, because only such a bind makes the link visible.
     */
    private BusinessSearchBean.Data mLabelBean;// 商机

    public BusinessSearchBocHolder(View itemView, Activity context, String searchKey, String from) {
        super(itemView);
        mContext = context;
        mSearchKey = searchKey;
        mFrom = from;
        rl_label = itemView.findViewById(R.id.rl_label);
        // The header shows only for the "searchList" source, and any other value hides it. The
        // from argument must not be null, or equals throws here.
        rl_label.setVisibility(mFrom.equals("searchList") ? View.VISIBLE : View.GONE);
        tv_label_title = itemView.findViewById(R.id.tv_label_title);
        rv_business_search_boc = itemView.findViewById(R.id.rv_business_search_boc);
        ll_label_check_all = itemView.findViewById(R.id.ll_label_check_all);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_business_search_boc.setLayoutManager(layoutManager);
        rv_business_search_boc.setHasFixedSize(true);
        // One adapter is kept for the holder's lifetime and later binds only swap its data. Its
        // source tag maps "searchList" to "search" and any other source to "search_result".
        businessListAdapter = new BusinessListAdapter(context, mFrom.equals("searchList") ? "search" : "search_result");
        rv_business_search_boc.setAdapter(businessListAdapter);
    }

    @Override
    public void onBindView(ShopPageTypeBean bean) {
        // The cast assumes the page-type bean carries BusinessSearchBean.Data, and any other type
        // throws ClassCastException.
        mLabelBean = (BusinessSearchBean.Data) bean.getData();
        if (mLabelBean != null) {
            // An empty module name keeps whatever title text the view already had.
            if (!TextUtils.isEmpty(mLabelBean.getModuleName())) {
                tv_label_title.setText(mLabelBean.getModuleName());
            }
            List<BusinessResponse.DataDTO> bocList = mLabelBean.getBocList();
            // A null or empty list returns before the check-all link is shown, the adapter is fed
            // or any click is wired.
            if (bocList == null || bocList.size() == 0) return;
            ll_label_check_all.setVisibility(View.VISIBLE);
            businessListAdapter.adapterData(bocList);
            // Listeners are set again on each bind, so the item click captures the list from this
            // bind and not from an earlier one.
            initListener(bocList);
        }
    }

    private void initListener(List<BusinessResponse.DataDTO> bocList) {
        // 查看全部
        ll_label_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                //行为上报
                Map<String, String> publicMaidianMap = new HashMap<>(4);
                publicMaidianMap.put("pagetype", "search_biz_opp");
                publicMaidianMap.put("actiontype", "item_click");
                // module_name is the one value that differs between the search-section holders;
                // event id 90082 and the other three keys are shared.
                publicMaidianMap.put("module_name", "shangji");
                publicMaidianMap.put("item_name", "chakanquanbu");
                WMDAUtils.points(90082L, mContext, publicMaidianMap);
                // mLabelBean is read when the click happens, so the full list opens for the module
                // type of the latest bind.
                BusinessSearchRequestUtils.jumpCheckAll(mContext, mLabelBean.getModuleType(), mSearchKey);
            }
        });
        // 点击商机条目，尝试分享到微信小程序
        businessListAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (bocList == null || bocList.size() == 0) return;
                // A position past the captured list ends without a request, e.g. pos 3 with three
                // items returns.
                if (pos >= bocList.size()) return;
                // The request carries only the tapped item's mboId as a query parameter.
                GetRequest getReq = (GetRequest) OkHttpUtils.get("https://api.example/app/boc/tryShare2SjtWxMiniPrograms")
                        .params("mboId", bocList.get(pos).getMboId());
                getReq.execute(new DialogCallback<BusinessShareResponse>(mContext) {
                    @Override
                    public void onResponse(boolean isFromCache, BusinessShareResponse businessShareResponse, Request request, Response response) {
                        //解析数据
                        if (businessShareResponse == null) return;
                        // A null response or null data ends quietly, and only a non-null data
                        // object is parsed further.
                        BusinessShareResponse.DataDTO data = businessShareResponse.getData();
                        if (data == null) return;
                        parseTryShareData(data);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // Errors go only to the superclass handler and nothing extra is shown
                        // here.
                        super.onError(isFromCache, call, response, e);
                    }
                });
            }
        });
    }

    /**
     * Parses the protocol JSON into a string map and takes exactly one branch. A failJumpUrl key
     * wins over path, so a protocol like {"failJumpUrl":"","path":"p"} does nothing at all,
     * because the URL is empty and path is never checked.
     */
    private void parseTryShareData(BusinessShareResponse.DataDTO data) {
        String protocol = data.getProtocol();
        if (TextUtils.isEmpty(protocol)) return;
        Map<String, String> map = JSON.parseObject(protocol, new TypeReference<Map<String, String>>() {
        });
        if (map != null) {
            if (map.containsKey("failJumpUrl")) {
                String furl = map.get("failJumpUrl");
                if (!TextUtils.isEmpty(furl)) {
                    // The fallback URL is opened through RouterUtil with fixed state and jump type
                    // values.
                    RouterCommonBean rbean = new RouterCommonBean();
                    rbean.setState("1");
                    rbean.setJumpType("2");
                    rbean.setUrl(furl);
                    RouterUtil.Companion.pageTrans(mContext, rbean);
                }
            } else {
                if (map.containsKey("path")) {
                    // The whole map goes to the share utility only when WeChat is installed, and
                    // otherwise a toast asks the user to install it. A map without path does
                    // nothing.
                    if (AppInfoUtils.isWeixinAvilible(mContext)) {
                        ShareCompUtils.shareMiniAppsNative(mContext, map);
                    } else {
                        ToastUtils.showToast("您的手机没有安装微信，请安装");
                    }
                }
            }
        }
    }
}
