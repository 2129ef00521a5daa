/*
 * Loads the shop-dynamic rule list from the given api into a list held by the model, and tells the
 * presenter whether rows, no rows or an error came back. The presenter reads the rows through
 * getShopDynamicRuleList after onSuccess.
 */
package com.dortefen.smarthousekeeping.model.shop;

import android.app.Activity;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicRuleBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicRuleListResponse;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicRuleContract;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class ShopDynamicRuleModel implements ShopDynamicRuleContract.Model {

    private final Activity activity;
    private final ShopDynamicRuleContract.Presenter presenter;

    private final ArrayList<ShopDynamicRuleBean> shopDynamicRuleList;

    public ShopDynamicRuleModel(Activity activity, ShopDynamicRuleContract.Presenter presenter) {
        shopDynamicRuleList = new ArrayList<>();
        this.activity = activity;
        this.presenter = presenter;

    }

    @Override
    public ArrayList<ShopDynamicRuleBean> getShopDynamicRuleList() {
        return shopDynamicRuleList;
    }

    @Override
    public void loadShopDynamicRuleData(String api) {
        // A null or finishing activity means no request and no presenter callback.
        if(activity == null || activity.isFinishing()){
            return;
        }
        GetRequest request = OkHttpUtils.get(api);
        request.execute(new DialogCallback<ShopDynamicRuleListResponse>(activity) {
            @Override
            public void onResponse(boolean isFromCache, ShopDynamicRuleListResponse shopDynamicRuleListResponse, Request request, Response response) {
                if(shopDynamicRuleListResponse != null && shopDynamicRuleListResponse.getData() != null){
                    if(shopDynamicRuleListResponse.getData().size() > 0){
                        // Rows are appended and this list is never cleared here, so two loads
                        // leave both results in it, one after the other.
                        shopDynamicRuleList.addAll(shopDynamicRuleListResponse.getData());
                        presenter.onSuccess();
                    }else{
                        presenter.onEmptyData();
                    }
                }else{
                    // A null response or null data is reported as a network error, and the list is
                    // left as it was.
                    presenter.onError("网络不给力");
                }
            }
        });
    }
}
