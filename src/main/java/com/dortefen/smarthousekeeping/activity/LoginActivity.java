/*
 * Login screen that hands all its work to LoginActivityModel. Each creation or new intent first
 * clears other activities and signs out of the login SDK. It then creates and registers the
 * model's callback and issues a request with getWay. getWay is 33 by default and 2 when the
 * intent's "from" extra equals "register". The SDK callback is unregistered in onDestroy.
 */
package com.dortefen.smarthousekeeping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.view.base.BaseActivity;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.LoginActivityModel;

public class LoginActivity extends BaseActivity<LoginActivityModel> {

    private int getWay = 33;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        removeOtherActivity();
        initData();
        init();
    }

    private void initData() {
        String from = getIntent().getStringExtra("from");
        // The isEmpty check comes first, so equals is never called on null.
        if(!TextUtils.isEmpty(from)&&from.equals("register")){
           getWay = 2;
        }
    }

    private void removeOtherActivity(){
        model.removeOtherActivity();
    }

    private void init() {
        //启动时先退出登录SDK中的账号
        LoginClient.logoutAccount();

        model.createCallback();
        model.registerCallback();
        model.createRequest(getWay);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData is not run again here, so a new intent reuses the getWay decided at first
        // creation.
        removeOtherActivity();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.unregisterLoginSDK();
    }

    @Override
    public LoginActivityModel createModel() {
        return new LoginActivityModel(this);
    }
}
