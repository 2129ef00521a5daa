/*
 * Gets the device location, then requests pre-publish data for a shop dynamic with that longitude
 * and latitude, and routes the result to the presenter. The request is built inside the location
 * callback, so nothing is sent until LocationManager reports. The response's "result" field holds
 * a nested JSON string, which Gson parses into DynamicPublishResponse. When from is
 * "PublishDetail", the outcome goes to callBackExtra or callBackToast; otherwise it goes to
 * onPrePubDataSuccess or onJudgePrePubLimit.
 */
package com.dortefen.smarthousekeeping.model.shop;

import android.app.Activity;
import android.text.TextUtils;

import com.commonhttp.callback.DialogCallback;
import com.google.gson.Gson;
import com.soldavik.utils.LocationManager;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.StringUtil;
import com.dortefen.smarthousekeeping.bean.DynamicPublishResponse;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicPrePubContract;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDynamicPrePubModel implements ShopDynamicPrePubContract.Model {

    private final ShopDynamicPrePubContract.Presenter mPresenter;
    private final Activity mActivity;
    private final String mFrom;

    public ShopDynamicPrePubModel(Activity activity, ShopDynamicPrePubContract.Presenter presenter, String from) {
        mPresenter = presenter;
        mActivity = activity;
        mFrom = from;
    }

    @Override
    public void loadPrePubData(final String api, final String from) {
        new LocationManager(mActivity, new LocationManager.LatLonListener() {
            @Override
            public void onReceive(String wgLon, String wgLat) {
                // A missing coordinate is sent as "0", so both parameters are always present.
                if(!StringUtil.isNotEmpty(wgLon)){
                    wgLon = "0";
                }
                if(!StringUtil.isNotEmpty(wgLat)){
                    wgLat = "0";
                }
                GetRequest request = OkHttpUtils.get(api)
                        .params("longitude", wgLon)
                        .params("latitude", wgLat);
                request.execute(new DialogCallback<String>(mActivity) {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if(StringUtil.isNotEmpty(s)){
                            try {
                                JSONObject jsObj = new JSONObject(s);
                                String msg = jsObj.optString("msg", "");
                                String result = jsObj.optString("result", "");
                                // A result equal to the text "null" means no data. In that case a
                                // non-empty msg is passed on as a toast or limit message, and an
                                // empty msg produces no callback.
                                if(!TextUtils.equals(result, "null")){
                                    DynamicPublishResponse response1 = new Gson().fromJson(result, DynamicPublishResponse.class);
                                    // A parse that yields null, or a response without data,
                                    // reaches no presenter method.
                                    if(response1 != null && response1.getData() != null){
                                        if("PublishDetail".equals(from)){
                                            mPresenter.callBackExtra(response1);
                                        }else{
                                            mPresenter.onPrePubDataSuccess(response1);
                                        }
                                    }
                                }else if(StringUtil.isNotEmpty(msg)){
                                    if("PublishDetail".equals(from)){
                                        mPresenter.callBackToast(msg);
                                    }else{
                                        mPresenter.onJudgePrePubLimit(msg);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }
}
