/*
 * Loads paged shop-dynamic lists and runs single-item actions (stick or unstick, info, refresh)
 * against the server, then reports results to the presenter. The list lives in mShopDynamicList,
 * which the presenter reads through getShopDynamicList after onSuccess. Page 1 replaces the list's
 * contents and later pages append to it. Each request method returns early when the activity is
 * null or finishing; then no request is made and no presenter callback fires.
 */
package com.dortefen.smarthousekeeping.model.shop;

import android.app.Activity;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.StringUtil;
import com.utils.ToastUtils;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicListBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicListResponse;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicListContract;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDynamicListModel implements ShopDynamicListContract.Model {

    private final Activity activity;
    ShopDynamicListContract.Presenter presenter;

    /**
     * Handed out by reference, so the presenter sees the changes each load makes to this one
     * instance.
     */
    private final ArrayList<ShopDynamicListBean> mShopDynamicList;

    public ShopDynamicListModel(Activity activity, ShopDynamicListContract.Presenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        mShopDynamicList = new ArrayList<>();
    }

    @Override
    public ArrayList<ShopDynamicListBean> getShopDynamicList() {
        return mShopDynamicList;
    }

    @Override
    public void loadDynamicListData(String api, final int pageNum) {
        // Skipping the request for a closing activity also means the presenter gets no
        // refreshComplete for this call.
        if(activity == null || activity.isFinishing()){
            return;
        }
        GetRequest request = OkHttpUtils.get(api).params("pageNum", pageNum + "");
        request.execute(new DialogCallback<ShopDynamicListResponse>(activity) {
            @Override
            public void onResponse(boolean isFromCache, ShopDynamicListResponse shopDynamicListResponse, Request request, Response response) {
                if(shopDynamicListResponse != null && shopDynamicListResponse.getData() != null){
                    ArrayList<ShopDynamicListBean> data = shopDynamicListResponse.getData();
                    if(data.size() > 0){
                        // Page 1 clears the old rows so that a refresh replaces them instead of
                        // duplicating them. Higher page numbers append.
                        if(pageNum == 1){
                            mShopDynamicList.clear();
                        }
                        mShopDynamicList.addAll(data);
                        presenter.onSuccess();
                        presenter.refreshComplete();
                        // A page of 10 or more items keeps loading enabled. A page of 7, for
                        // example, sets noMore to true.
                        if(data.size() >= 10){
                            presenter.setNoMore(false);
                        }else{
                            presenter.setNoMore(true);
                        }
                    }else{
                        presenter.onEmptyData();
                        presenter.refreshComplete();
                        presenter.setNoMore(true);
                    }
                }else{
                    // A null response or null data is reported as a network error, and further
                    // paging stops.
                    presenter.onError("网络不给力");
                    presenter.refreshComplete();
                    presenter.setNoMore(true);
                }
            }
        });
    }

    @Override
    public void loadDynamicSelcatesData(String cityId) {
    }

    //置顶&取消置顶
    @Override
    public void loadDynamicStickData(String type, String id) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // type becomes the last path segment, so the caller picks the action; the item id goes as
        // a query parameter.
        String selectCateApi = "https://yellowpage.example/app/shop/dynamic/" + type;
        GetRequest request = OkHttpUtils.get(selectCateApi).params("id", id);
        request.execute(new DialogCallback<String>(activity) {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // Only a "msg" of exactly "success" counts. A body that is not valid JSON only
                // prints the stack trace, and the presenter gets no callback.
                if (StringUtil.isNotEmpty(s)) {
                    try {
                        JSONObject jsObj = new JSONObject(s);
                        String msg = jsObj.optString("msg", "");
                        if("success".equals(msg)){
                            presenter.onSuccess();
                        }else{
                            presenter.onError("操作失败，请重试！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    presenter.onError("网络不给力");
                }
            }
        });
    }

    @Override
    public void loadDynamicInfoData(String type, String id) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Same request and result handling as loadDynamicStickData; only the type chosen by the
        // caller differs.
        String selectCateApi = "https://yellowpage.example/app/shop/dynamic/" + type;
        GetRequest request = OkHttpUtils.get(selectCateApi).params("id", id);
        request.execute(new DialogCallback<String>(activity) {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (StringUtil.isNotEmpty(s)) {
                    try {
                        JSONObject jsObj = new JSONObject(s);
                        String msg = jsObj.optString("msg", "");
                        if("success".equals(msg)){
                            presenter.onSuccess();
                        }else{
                            presenter.onError("操作失败，请重试！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    presenter.onError("网络不给力");
                }
            }
        });
    }

    @Override
    public void loadDynamicSellocalData(String selectType, String cityId, String areaId) {

    }

    @Override
    public void loadDynamicRefreshData(final String id) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String selectCateApi = "https://merchant.example/app/shop/dynamic/refresh";
        GetRequest request = OkHttpUtils.get(selectCateApi).params("id", id);
        request.execute(new DialogCallback<String>(activity) {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                // The body is parsed without an empty check, and a parse failure only prints the
                // stack trace.
                try {
                    JSONObject jsObj = new JSONObject(s);
                    String msg = jsObj.optString("msg", "");
                    jsObj.optString("result", "");
                    String status = jsObj.optString("status", "");
                    // Success needs status to be exactly "0". A missing or other status shows the
                    // server's msg as a toast and skips presenter.refresh.
                    if (StringUtil.isEmpty(status) || !status.equals("0")) {
                        ToastUtils.showShortToast(msg);
                        return ;
                    }
                    presenter.refresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
