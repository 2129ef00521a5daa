/*
 * Hosts a hybrid web page; newIntent packs the title, URL and title-bar flag as string extras, and
 * JS calls are only logged.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netbean.BusinessDataBean;
import com.view.base.BaseHybridActivity;

public class ShopInvicationActivity extends BaseHybridActivity {
    public static Intent newIntent(Context context, String title, String url, String isTitleBarShow) {
        Intent intent = new Intent(context, ShopInvicationActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("isTitleBarShow", isTitleBarShow);
        return intent;
    }

    @Override
    public void onJsCall(BusinessDataBean dataBean) {
            // JS calls from the page have no effect beyond this debug log entry.
            Log.d("js function", "onJsCall");
    }

}
