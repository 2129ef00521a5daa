/*
 * Fetches the navigation bar config and, when it has data, caches it in preferences as JSON for
 * later reads; init starts the request and returns without waiting, and an empty response leaves
 * the earlier cached value untouched.
 */
package com.dortefen.smarthousekeeping.application;

import com.commonhttp.callback.JsonCallback;
import com.google.gson.Gson;
import com.netbean.NaviBarBean;
import com.okhttputils.OkHttpUtils;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;

import okhttp3.Request;
import okhttp3.Response;

public class TopNavigationConfigManager {

    private static TopNavigationConfigManager self;

    public static TopNavigationConfigManager getInstance(){
        if(self == null){
            synchronized (TopNavigationConfigManager.class){
                if(self == null){
                    self = new TopNavigationConfigManager();
                }
            }
        }
       return self;
    }

    public void init() {
        OkHttpUtils.get("https://app.example/app/global/more").execute(new JsonCallback<NaviBarBean>() {
            @Override
            public void onResponse(boolean isFromCache, NaviBarBean bean, Request request,
                    Response response) {
                if(bean != null && bean.getData() != null){
                    String naviNarString = new Gson().toJson(bean);
                    AppPrefersUtil.getInstance().setNaviList(naviNarString);
                }
            }
        });
    }

}
