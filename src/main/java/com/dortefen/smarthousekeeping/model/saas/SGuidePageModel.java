/*
 * The guide flow starts at initData or at the retry button; both call getSaasEnterInfo, whose
 * callback opens the settle-in page, opens a role home, or reveals mRetry. After a reply that
 * carries data, the user flag is stored in UserRelatedManager, whichever branch ran.
 * requestScanResultHost is separate: it fetches the scan-result host whitelist only while none is
 * stored, and keeps it in LibConfigUtils.
 */
package com.dortefen.smarthousekeeping.model.saas;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.commonhttp.callback.DialogCallback;
import com.commonhttp.callback.JsonCallback;
import com.db.sp.LibConfigUtils;
import com.manager.UserRelatedManager;
import com.ralbevex.smartmarketing.activity.SmartMarketingHomeActivity;
import com.ralbevex.tripartitesaas.activity.TSHomeActivity;
import com.soldavik.saas.activity.SHomeActivity;
import com.soldavik.saas.bean.UserSwitchInfoResponse;
import com.okhttputils.OkHttpUtils;
import com.utils.UserUtils;
import com.view.base.BaseModel;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.saas.SGuidePageActivity;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Guide screen that asks the server whether to open the role's home, show the settle-in page, or
 * offer a retry.
 */
public class SGuidePageModel extends BaseModel {
    /** The userFlag of a user of the tripartite SaaS. */
    private static final int USER_FLAG_TRIPARTITE = 1;
    private final SGuidePageActivity mGuideActivity;
    /**
     * Null until initView runs, which is why every callback checks it before showing it.
     */
    public TextView mRetry;

    public SGuidePageModel(SGuidePageActivity sGuidePageActivity) {
        this.mGuideActivity = sGuidePageActivity;
    }


    public void initView() {
        mRetry = mGuideActivity.findViewById(R.id.btn_saas_guide_page_retry);
        // Retry repeats the same request; nothing here hides the button again, so it stays visible
        // during later attempts.
        mRetry.setOnClickListener(v -> {
            getSaasEnterInfo();
        });
    }


    public void initData() {
        getSaasEnterInfo();
    }

    public void getSaasEnterInfo() {
        OkHttpUtils.get("https://app-api.example/api/v1/zhjzapp/saas/switch").execute(new DialogCallback<UserSwitchInfoResponse>(mGuideActivity) {
            @Override
            public void onResponse(boolean isFromCache, UserSwitchInfoResponse response, Request request, Response response1) {
                // A null response or null data is treated the same as onError and only reveals the
                // retry button.
                if (response != null && response.getData() != null) {
                    // settleIn == 1 takes priority over the tab list. A non-empty list opens
                    // the role's home, and anything else shows the retry button.
                    if (response.getData().getSettleIn() == 1) {
                        settleIn(response.getData().getSettleUrl());
                    } else if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        enterSaas(response);
                    } else {
                        if (mRetry != null) {
                            mRetry.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs after the navigation branch and only when data is non-null; enterSaas
                    // reads the flag from the response itself, so it does not depend on this value
                    // being stored first.
                    int userFlag = response.getData().getUserFlag();
                    UserRelatedManager.INSTANCE.setUserFlag(userFlag);
                } else {
                    if (mRetry != null) {
                        mRetry.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Network and parse failures only reveal the retry button; no message is shown.
                if (mRetry != null) {
                    mRetry.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void settleIn(String settleUrl) {
        // A null or empty settleUrl falls back to a fixed join page.
        if (TextUtils.isEmpty(settleUrl)) {
            settleUrl = "https://web.example/bfe/join";
        }
        Intent intent = CommonHybridActicity.newIntent(mGuideActivity, "", settleUrl, "true");
        // Unlike enterSaas, this does not finish the guide activity, so returning from the
        // settle-in page lands back on the guide screen.
        mGuideActivity.startActivity(intent);
    }

    /**
     * Opens the home of the login role: the smart-marketing home for role "2", the tripartite SaaS
     * home for a tripartite user (userFlag 1), else the SaaS home.
     */
    private void enterSaas(UserSwitchInfoResponse response) {
        Class<?> home = SHomeActivity.class;
        // The role is checked before userFlag, so role "2" wins even for a tripartite user;
        // calling "2".equals lets a null role fall through.
        if ("2".equals(UserUtils.getUserLoginRole(mGuideActivity))) {
            home = SmartMarketingHomeActivity.class;
        } else if (response.getData().getUserFlag() == USER_FLAG_TRIPARTITE) {
            home = TSHomeActivity.class;
        }
        Intent intent = new Intent(mGuideActivity, home);
        // Passes the tab list, face and name to whichever home is opened, using SHomeActivity's
        // keys for all three classes.
        intent.putParcelableArrayListExtra("tabList", response.getData().getList());
        intent.putExtra(SHomeActivity.FACE, response.getData().getFace());
        intent.putExtra(SHomeActivity.NAME, response.getData().getName());
        mGuideActivity.startActivity(intent);
        // Finishing removes the guide screen from the back stack, so pressing back on the home
        // screen does not return here.
        mGuideActivity.finish();
    }

    /**
     * 获取扫码结果域名白名单列表
     */
    public void requestScanResultHost() {
        try {
            // Requests the list only when none is stored; once a list is stored, this method never
            // refreshes it.
            if (LibConfigUtils.getInstance(mGuideActivity).getZxingScanResultHostArray() == null) {
                OkHttpUtils.get("https://app-api.example/api/v1/zhjzapp/domain/getWhiteList")
                        .execute(new JsonCallback<Map>() {
                            @Override
                            public void onResponse(boolean isFromCache, Map response, Request request, Response response1) {
                                try {
                                    if (response != null && response.size() > 0) {
                                        // Unchecked cast: a value that is not a list throws
                                        // ClassCastException, which is caught below and leaves the
                                        // stored list unchanged; a missing key passes null to the
                                        // setter.
                                        List<String> array = (List<String>) response.get("whiteList");
                                        LibConfigUtils.getInstance(mGuideActivity).setZxingScanResultHostArray(array);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            // Catches failures while reading the config or building the request; errors inside the
            // callback are caught there separately.
            e.printStackTrace();
        }
    }
}
