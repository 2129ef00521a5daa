/*
 * Web page host whose page loading comes from BaseHybridActivity; calls from the page's JavaScript
 * are only logged and cause no action.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.util.Log;

import com.netbean.BusinessDataBean;
import com.view.base.BaseHybridActivity;

/**
 * 支付返通宝 H5 页：MerchantRouter 以 url、bgUrl、params、symbol 字符串 extras 打开。
 */
public class PayReturnScoreActivity extends BaseHybridActivity {

    @Override
    public void onJsCall(BusinessDataBean bean) {
        Log.d("PayReturnScoreActivity", "onJsCall");
    }
}
