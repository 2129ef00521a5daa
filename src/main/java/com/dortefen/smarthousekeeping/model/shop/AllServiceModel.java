/*
 * Fetches the full list of service entrances and saves the user's edited shortcut list, and
 * reports each outcome through the Listener callbacks. Both requests build the "entrances" GET
 * parameter the same way: they turn a list of RouterCommonBean into a JSON array of {"id": ...}
 * objects. getServiceData takes that list from the recently used entries stored by HomeDataSpUtil,
 * while submitEditData takes it from the given CommonBean. A network error or a business error is
 * reported just like a bad response, as a plain failure.
 */
package com.dortefen.smarthousekeeping.model.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.base.IMvpBaseModel;
import com.commonhttp.callback.DialogCallback;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.dortefen.smarthousekeeping.bean.service.AllServiceResponse;
import com.dortefen.smarthousekeeping.bean.service.CommonBean;
import com.dortefen.smarthousekeeping.bean.service.SubmitResponse;
import com.dortefen.smarthousekeeping.sp.HomeDataSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AllServiceModel implements IMvpBaseModel {

    private final Activity activity;

    public AllServiceModel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Callbacks for the two requests. Each branch of a request's callback calls one method of that
     * request's pair: loadData* for getServiceData and submit* for submitEditData.
     */
    public interface  Listener{
        void loadDataSuccess(AllServiceResponse response);
        void loadDataFailed();
        void submitSuccess();
        void submitFailed();
    }

    public void getServiceData(final Listener listener){
        List<RouterCommonBean> uselist = HomeDataSpUtil.getInstance().getLastUseList(activity);
        // This stays "" when no recent list is stored, so the request still goes out, with an
        // empty entrances parameter.
        String params1 = "";
        if (uselist != null && uselist.size() > 0) {
            ArrayList<Map<String, String>> shortcutIdList = new ArrayList<>();
            // 复制数据
            for (RouterCommonBean routerCommonBean : uselist) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("id", routerCommonBean.getId());
                shortcutIdList.add(hashMap);
            }
            // Only the id of each bean is kept. For example, beans with ids "3" and "7" become
            // [{"id":"3"},{"id":"7"}].
            params1 = JSON.toJSONString(shortcutIdList);
        }
        OkHttpUtils.get("https://merchant.example/app/entrance/get/allEntranceFace")
                .params("entrances", params1)
                .execute(new DialogCallback<AllServiceResponse>(activity) {
                    @Override
                    public void onResponse(boolean isFromCache, final AllServiceResponse allServiceResponse, Request request, Response response) {
                        Log.i("AllServiceActivity", JSON.toJSONString(allServiceResponse));
                        // Success needs at least one tab. A response that parses but holds zero
                        // tabs, or has null data, is reported through loadDataFailed.
                        if (allServiceResponse != null && allServiceResponse.getData() != null && allServiceResponse.getData().getTabData() != null && allServiceResponse.getData().getTabData().size()>0) {
                            listener.loadDataSuccess(allServiceResponse);
                        } else {
                            listener.loadDataFailed();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        Log.i("AllServiceActivity", "getServiceData:onError");
                        listener.loadDataFailed();
                    }

                    @Override
                    public void onBusinessError(String msg) {
                        Log.i("AllServiceActivity", "getServiceData:onBusinessError");
                        listener.loadDataFailed();
                    }
                });
    }

    /**
     * 提交编辑后数据
     */
    public void submitEditData(final Listener listener, CommonBean commonData){
        // A null or empty CommonBean leaves ids as "", so the save request is still sent, with an
        // empty entrance list.
        String ids = "";
        if (commonData!=null && commonData.getContent()!=null && commonData.getContent().size()>0){
            ArrayList<Map<String, String>> idList = new ArrayList<>();
            for (RouterCommonBean routerCommonBean : commonData.getContent()) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("id", routerCommonBean.getId());
                idList.add(hashMap);
            }
            ids = JSON.toJSONString(idList);
        }

        OkHttpUtils.get("https://merchant.example/app/entrance/save/userCustomFace")
                .params("entrances", ids)
                .execute(new DialogCallback<SubmitResponse>(activity) {
                    @Override
                    public void onResponse(boolean isFromCache, final SubmitResponse submitResponse, Request request, Response response) {
                        Log.i("AllServiceActivity", "submitEditData:" + JSON.toJSONString(submitResponse));
                        // The save counts as done only when the response data carries a non-empty
                        // id. Any other parsed response goes to submitFailed.
                        if (submitResponse != null && submitResponse.getData() != null && !TextUtils.isEmpty(submitResponse.getData().getId())){
                            listener.submitSuccess();
                        }else {
                            listener.submitFailed();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        Log.i("AllServiceActivity", "submitEditData:onError");
                        listener.submitFailed();
                    }

                    @Override
                    public void onBusinessError(String msg) {
                        Log.i("AllServiceActivity", "submitEditData:onBusinessError");
                        listener.submitFailed();
                    }
                });
    }
}
