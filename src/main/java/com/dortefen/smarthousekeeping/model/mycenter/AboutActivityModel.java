/*
 * Drives the About screen of AboutActivity by looking up its title bar, version label, agreement
 * links and check-for-update button, then wiring their clicks. initView has to run first, because
 * initTitleBar, setVersionName and the protocol setters all use the views it stores. The update
 * button sends a GET carrying the stored last-update time and device details. AppUpdateInfo
 * receives the reply and hands it to updateVersion, which either shows the update dialog and
 * stores a new last-update time, or shows a toast. The agreement links open in-app hybrid pages.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.AppInfoUtils;
import com.utils.SpUtils;
import com.utils.ToastUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.base.CommonHybridActicity;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.AboutActivity;
import com.dortefen.smarthousekeeping.bean.UpdateInfoResponse;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.utils.UpdateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class AboutActivityModel extends BaseModel {

    /**
     * The owning activity, used for view lookups, SpUtils storage, starting pages and back
     * navigation.
     */
    private final AboutActivity context;
    private TitleBar titleBar;
    private TextView tv_version;
    private String name;
    private Button btn_check_version;
    private TextView tv_protocol;
    private TextView tv_use_protocol;
    private TextView tv_privacy_protocol;

    public AboutActivityModel(AboutActivity aboutActivity) {
        this.context = aboutActivity;
    }

    public void initView() {

        titleBar = context.findViewById(R.id.title_bar);
        tv_version = context.findViewById(R.id.tv_version);
        tv_protocol = context.findViewById(R.id.tv_protocol);
        tv_use_protocol = context.findViewById(R.id.tv_use_protocol);
        tv_privacy_protocol = context.findViewById(R.id.tv_privacy_protocol);
        tv_protocol = context.findViewById(R.id.tv_protocol);

        btn_check_version = context.findViewById(R.id.btn_check_version);

        btn_check_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // This is the time stored when the last update prompt was shown. The server
                // receives it as pretime, and updateVersion overwrites it each time a prompt is
                // shown.
                String appLastUpdateTime = SpUtils.getAppLastUpdateTime(context);

                GetRequest request = (GetRequest) OkHttpUtils
                        .get("https://api.example/api/v1/zhjzapp/update/info")
                        .params("pretime", appLastUpdateTime)
                        .params("sdk_int", Build.VERSION.SDK_INT + "")
                        .params("brand", Build.BRAND)
                        .params("model", Build.MODEL)
                        .params("showUpdate", "1");

                // The callback is built with isShowDialog false, and the reply is handled in
                // AppUpdateInfo.onResponse.
                request.execute(new AppUpdateInfo(context, false));
            }
        });
    }

    private class AppUpdateInfo extends DialogCallback<UpdateInfoResponse> {

        public AppUpdateInfo(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, UpdateInfoResponse updateInfoResponse, Request request, Response response) {
            // A reply without a body or data is dropped silently, so the user sees neither the
            // update dialog nor the up-to-date toast.
            if (updateInfoResponse != null && updateInfoResponse.getData() != null) {
                updateVersion(activity, updateInfoResponse);
            }
        }
    }

    /**
     * Only a showAlert value of exactly "1" leads to the update dialog, and null or any other
     * value shows the up-to-date toast. mustUpdate is passed through as a raw string for
     * UpdateUtils to interpret.
     */
    private void updateVersion(Activity activity, UpdateInfoResponse updateInfoResponse) {
        UpdateInfoResponse.data data = updateInfoResponse.getData();
        String showAlert = data.getShowAlert();
        if ("1".equals(showAlert)) {
            String mustUpdate = data.getMustUpdate();
            String title = data.getTitle();
            ArrayList<String> updateInfos = data.getUpdateInfos();
            String appUrl = data.getAppUrl();
            UpdateUtils.getInstance().showUpdateDialog(activity, appUrl, mustUpdate, title, updateInfos);
            // The new last-update time comes from GetServiceTime.systemTimeMillis and is stored as
            // a decimal string. For example, 1700000000000 is stored as "1700000000000", and the
            // next check sends it back as pretime.
            SpUtils.setAppLastUpdateTime(context, GetServiceTime.systemTimeMillis + "");

        } else {
            ToastUtils.showToast("当前已是最新版本");
        }
    }

    /**
     * This needs initView to have run, since titleBar is null until then. The back arrow delegates
     * to the activity's normal back handling.
     */
    public void initTitleBar() {
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.title_back);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                context.onBackPressed();
            }
        });

        titleBar.setTitle("关于");
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setDividerColor(Color.parseColor("#DFE0E1"));

    }

    /**
     * Builds the label from the package version name and version code, so name 2.3.1 with code 45
     * reads 版本号:v2.3.1(45). If the name lookup fails, the fallback "v 1.0.0" is used. If the code
     * lookup then fails, only the name is shown.
     */
    public void setVersionName() {
        try {
            name = "v" + AppInfoUtils.getVersionName(context);
        } catch (PackageManager.NameNotFoundException e) {
            name = "v 1.0.0" + "";
            e.printStackTrace();
        }

        try {
            tv_version.setText("版本号:" + name + "(" + AppInfoUtils.getVersionCode(context) + ")");
        } catch (PackageManager.NameNotFoundException e) {
            tv_version.setText("版本号:" + name);
        }
    }

    /**
     * 用户协议
     */
    public void setSoftwareUsage() {
        // Besides opening the page, this click logs a LogUmengAgent event, which the other two
        // links do not do.
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_SHEZHIXQY_YHXY);
                oToSoftWareUsagePage();
            }
        });
    }

    /**
     * 使用协议
     */
    public void setUseProtocol() {
        tv_use_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                oToUseProtocolPage();
            }
        });
    }

    /**
     * 隐私协议
     */
    public void setPrivacyProtocol() {
        tv_privacy_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                oToPrivacyProtocolPage();
            }
        });
    }

    /**
     * 去软件使用页面
     */
    private void oToSoftWareUsagePage() {
        // Each agreement page opens in CommonHybridActicity with an empty title and two "true"
        // flags, using the activity as the context.
        Intent intent = CommonHybridActicity.newIntent(context, "",
                "https://h5.example/bfe/zhjzAgreement#/useAgreement", "true", "true");
        context.startActivity(intent);
    }

    /**
     * 使用协议
     */
    private void oToUseProtocolPage() {
        Intent intent = CommonHybridActicity.newIntent(context, "",
                "https://h5.example/bfe/zhjzAgreement#/useAgreement", "true", "true");
        context.startActivity(intent);
    }

   /**
     * 隐私协议
     */
    private void oToPrivacyProtocolPage() {
        Intent intent = CommonHybridActicity.newIntent(context, "",
                "https://h5.example/bfe/zhjzAgreement#/privacyPolicy", "true", "true");
        context.startActivity(intent);
    }
}
