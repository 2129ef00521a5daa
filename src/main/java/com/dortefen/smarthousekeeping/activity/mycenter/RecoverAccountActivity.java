/*
 * Shows the page offered after an account cancellation, with two buttons. One button posts
 * userState "1" to the account endpoint and, once the callback reports a response, opens the
 * homepage and closes this page. The other button only records the click and closes the page.
 * ButterKnife fills the two button fields in onCreate before initListener attaches the click
 * handlers.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.IMvpBasePresenter;
import com.base.MvpBaseActivity;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.PostRequest;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.bean.CancelAccoutBean;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 用户注销:恢复账户页
 */
public class RecoverAccountActivity extends MvpBaseActivity {

    @BindView(R.id.btn_recover_account)
    Button recoverAccount;
    @BindView(R.id.btn_not_recover_account)
    Button notRecoverAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // butterkinfe注解方式，用于寻找控件id
        ButterKnife.bind(this);
        // These calls run after ButterKnife.bind. initListener dereferences recoverAccount and
        // notRecoverAccount, which stay null until binding, so moving it earlier would throw
        // NullPointerException.
        initView();
        initData();
        initListener();
    }

    @Override
    protected IMvpBasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recover_account;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * 按钮点击效果监听
     */
    @Override
    public void initListener() {
        // Each click is recorded for tracking first, then the request is sent, so the click is
        // counted even if the request later fails.
        recoverAccount.setOnClickListener(new View.OnClickListener() {

            /**
             * 点击效果监听
             *
             */
            @Override
            public void onClick(View v) {
                /**
                 * 点击效果埋点
                 *
                 */
                WmdaAgent.onViewClick(v);

                /**
                 * 向后端请求恢复账户
                 *
                 */
                ((PostRequest) OkHttpUtils.post("https://api.example/app/global/cancelAccount")
                        .params("userState", "1"))
                        .execute(new DialogCallback<CancelAccoutBean>(RecoverAccountActivity.this){
                            // The returned bean, the cache flag and the raw response are not
                            // inspected, so every response delivered to onResponse leads to the
                            // homepage.
                            @Override
                            public void onResponse(boolean isFromCache, CancelAccoutBean cancelAccoutBean, Request request, Response response) {
                                /**
                                 * 跳转首页
                                 *
                                 */
                                Intent intent = new Intent(RecoverAccountActivity.this, HomepageActivity.class);
                                // The homepage is started before finish(), so this page leaves the
                                // back stack and pressing back on the homepage does not return
                                // here.
                                startActivity(intent);
                                RecoverAccountActivity.this.finish();
                            }
                        });
            }
        });
        // Declining sends no request; the page just closes and control returns to whatever
        // activity lies beneath it.
        notRecoverAccount.setOnClickListener(new View.OnClickListener() {

            /**
             * 点击效果监听
             *
             */
            @Override
            public void onClick(View v) {
                /**
                 * 点击效果埋点
                 *
                 */
                WmdaAgent.onViewClick(v);
                RecoverAccountActivity.this.finish();
            }
        });
    }

    @Override
    public void showToast(String toast){

    }
}
