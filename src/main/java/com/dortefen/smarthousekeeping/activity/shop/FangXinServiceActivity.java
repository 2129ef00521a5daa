/*
 * Web page host that remembers the JavaScript function the page names as callBackFuncName in a JS
 * call. When an SJTEditPicListEvent arrives on the event bus, it calls that function with the
 * event's list serialized to a JSON string argument. It listens on the bus from onCreate until
 * onDestroy.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.netbean.BusinessDataBean;
import com.utils.eventbus.SJTEditPicListEvent;
import com.view.base.BaseHybridActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * 放心服务 H5 页（extras 来自 params）；页面选好的图片经 SJTEditPicListEvent 回到页面的回调函数。
 */
public class FangXinServiceActivity extends BaseHybridActivity {
    private String mPicCallback;

    public static Intent newIntent(Context context, Map<String, Object> params) {
        return newIntent(context, params, FangXinServiceActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onJsCall(BusinessDataBean bean) {
        if (bean != null && bean.getParams() != null && bean.getParams().get("callBackFuncName") != null) {
            // A later JS call that names a function replaces the earlier name; a call without one
            // keeps the last name.
            mPicCallback = String.valueOf(bean.getParams().get("callBackFuncName"));
        }
    }

    @Subscribe
    public void onEvent(SJTEditPicListEvent event) {
        // Events that arrive before the page has named a callback, or when there is no web view,
        // are dropped.
        if (mPicCallback != null && webView != null) {
            webView.loadUrl("javascript:" + mPicCallback + "('" + new Gson().toJson(event.getArrayList()) + "')");
        }
    }
}
