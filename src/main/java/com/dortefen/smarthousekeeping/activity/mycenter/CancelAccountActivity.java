/*
 * Account cancellation screen, reachable by the route key "cancalaccount". It sets up a white
 * title bar whose back arrow acts like the back key. The agree button posts userState=0 to the
 * cancel-account endpoint, and when a response is delivered it logs the app out through
 * LogoutUtil.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.graphics.Color;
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
import com.view.commonview.TitleBar;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.CancelAccoutBean;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 注销账号界面
 */
@RouterPage(key = "cancalaccount")
public class CancelAccountActivity extends MvpBaseActivity {

    @BindView(R.id.tb_cancel_account_title)
    TitleBar titleBar;

    @BindView(R.id.btn_agree_cancel_account)
    Button cancelAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, since initTitleBar uses titleBar; the generated
        // CancelAccountActivity_ViewBinding fills both fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cancel_account;
    }

    @Override
    protected IMvpBasePresenter initPresenter() {
        // No presenter is used; the request is made directly from the click listener.
        return null;
    }

    /**
     * Intentionally empty, since the screen loads no data before the user acts.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initTitleBar();
    }

    /**
     * 初始化标题栏样式及返回按钮
     */
    private void initTitleBar() {
        // Immersive mode lets the title bar extend under the status bar.
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        String title = HyApplicationContext.getApplication().getResources().getString(R.string.cancel_account);
        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setActionTextColor(getResources().getColor(R.color.common_text_black_dark));
        titleBar.setDividerColor(Color.parseColor("#FFFFFF"));
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // Uses the same path as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * 所有的点击事件初始化
     */
    @Override
    public void initListener() {
        cancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                PostRequest postRequest = OkHttpUtils.post("https://api.housekeeping.example/app/global/cancelAccount");
                // userState is sent as "0" and is the only parameter of this request.
                postRequest.params("userState", "0");
                postRequest.execute(new DialogCallback<CancelAccoutBean>(CancelAccountActivity.this) {
                    @Override
                    public void onResponse(boolean isFromCache, CancelAccoutBean cancelAccoutBean, Request request, Response response) {
                        // Logout runs on every delivered response, whatever the returned bean
                        // contains.
                        LogoutUtil.logout(HyApplicationContext.getApplication());
                    }
                });
            }
        });
    }

    /**
     * Left empty, so messages routed through showToast are dropped.
     */
    @Override
    public void showToast(String msg) {

    }

}
