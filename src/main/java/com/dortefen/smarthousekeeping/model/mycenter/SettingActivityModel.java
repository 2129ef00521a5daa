/*
 * Drives the settings screen hosted by a SettingActivity. It looks up the screen's rows and styles
 * the title bar, shows the current cache size, and sends every row tap through one click handler.
 * Each tap goes to a page, a web agreement, the login SDK, a cache clear or a logout confirmation.
 * The activity has to run initView before initData and setListener, since both use fields that
 * initView fills and would otherwise hit null views. setListener also registers a login SDK
 * callback that logs out when account cancellation or account data deletion succeeds.
 * unregisterLoginSDK removes that same callback object, so it only has an effect after setListener
 * has run.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevex.cache.manager.WebResourceCacheManager;
import com.utils.PageSwitchUtils;
import com.utils.ToastUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.router.HyPageRouterUtils;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.view.sheet.NormalActionSheet;
import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.TestActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.AboutActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.PermissionManagerActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.SettingActivity;
import com.dortefen.smarthousekeeping.flutter.PageRouter;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.FileUtils;
import com.dortefen.smarthousekeeping.utils.LogoutUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe：设置
 */
public class SettingActivityModel extends BaseModel implements View.OnClickListener {
    /**
     * Rows of the screen, all assigned in initView. Each gets this object as its click listener in
     * setListener, and onClick tells them apart by view id.
     */
    private RelativeLayout rl_setting_about,
            rl_setting_exit,
            rl_system_permission_setting,
            rl_setting_clear,
            mRlTestH5,
            mRlTestFlutter,
            rl_setting_cancel_account,
            rl_notification_setting,
            rl_setting_privacy_policy,
            rl_setting_use_protocol,
            rl_setting_privacy_collect,
            rl_setting_third_sdk,
            rl_setting_public_show,
            rl_setting_privacy_policy_digest
            ;
    private TitleBar tb_setting_title;
    /**
     * The hosting activity, used for view lookup, as the context for every navigation, and for
     * back handling from the title bar.
     */
    private final SettingActivity context;
    /**
     * The single item of the logout action sheet. exit compares the tapped label against the same
     * literal, so the two must stay identical for logout to happen.
     */
    private final String[] otherLables = {"退出登录"};
    private TextView tv_cache_size;
    /**
     * Kept so unregisterLoginSDK can pass the exact instance that setListener registered. It stays
     * null until setListener runs.
     */
    private LoginCallback callback;

    public SettingActivityModel(SettingActivity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        tb_setting_title = context.findViewById(R.id.tb_setting_title);
        rl_setting_about = context.findViewById(R.id.rl_setting_about);
        rl_setting_exit = context.findViewById(R.id.rl_setting_exit);
        rl_system_permission_setting = context.findViewById(R.id.rl_system_permission_setting);
        rl_setting_clear = context.findViewById(R.id.rl_setting_clear);
        rl_setting_cancel_account = context.findViewById(R.id.rl_setting_cancel_account);
        tv_cache_size = context.findViewById(R.id.tv_cache_size);
        rl_notification_setting = context.findViewById(R.id.rl_notification_setting);
        mRlTestH5 = context.findViewById(R.id.rl_test_h5);
        mRlTestFlutter = context.findViewById(R.id.rl_test_flutter);
        rl_setting_privacy_policy = context.findViewById(R.id.rl_setting_privacy_policy);
        rl_setting_public_show = context.findViewById(R.id.rl_setting_public_show);
        rl_setting_third_sdk = context.findViewById(R.id.rl_setting_third_sdk);
        rl_setting_privacy_collect = context.findViewById(R.id.rl_setting_privacy_collect);
        rl_setting_use_protocol = context.findViewById(R.id.rl_setting_use_protocol);
        rl_setting_privacy_policy_digest = context.findViewById(R.id.rl_setting_privacy_policy_digest);

        // Both test rows are hidden here, so their onClick cases cannot be reached by tapping.
        // setListener still attaches listeners to them.
        mRlTestH5.setVisibility(View.GONE);
        mRlTestFlutter.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        tb_setting_title.setImmersive(true);
        tb_setting_title.setBackgroundColor(Color.WHITE);
        tb_setting_title.setLeftImageResource(R.mipmap.title_back);
        // The title bar's left arrow behaves like the system back action of the activity.
        tb_setting_title.setLeftClickListener(view -> context.onBackPressed());
        tb_setting_title.setTitle("设置");
        tb_setting_title.setTitleColor(Color.BLACK);
        tb_setting_title.setDividerColor(Color.parseColor("#DFE0E1"));
        // The cache label is filled once at startup. After that it changes only when the clear row
        // is tapped.
        initCacheSize();
    }

    private void initCacheSize() {
        // FileUtils returns the size already formatted as text, and it is shown unchanged. onClick
        // calls this again after clearing so the label matches the files left on disk.
        String cacheSize = FileUtils.getCacheSize(context);
        tv_cache_size.setText(cacheSize);
    }

    @Override
    public void setListener() {
        rl_setting_about.setOnClickListener(this);
        rl_setting_exit.setOnClickListener(this);
        rl_system_permission_setting.setOnClickListener(this);
        rl_setting_clear.setOnClickListener(this);
        rl_setting_cancel_account.setOnClickListener(this);
        mRlTestH5.setOnClickListener(this);
        mRlTestFlutter.setOnClickListener(this);
        rl_notification_setting.setOnClickListener(this);
        rl_setting_privacy_policy.setOnClickListener(this);
        rl_setting_public_show.setOnClickListener(this);
        rl_setting_third_sdk.setOnClickListener(this);
        rl_setting_privacy_collect.setOnClickListener(this);
        rl_setting_use_protocol.setOnClickListener(this);
        rl_setting_privacy_policy_digest.setOnClickListener(this);

        // Each call creates a new callback and overwrites this field, so unregisterLoginSDK can
        // only remove the most recently registered one.
        callback = new SimpleLoginCallback() {

            /**
             * 注销账号后回调，如果失败可提示失败原因
             */
            @Override
            public void onOffAccountFinished(boolean result, String msg) {
                // On success, logout uses the application object rather than this activity. On
                // failure, the SDK's message is shown as a toast and the user stays logged in.
                if (result) {
                    LogoutUtil.logout(HyApplicationContext.getApplication());
                } else {
                    ToastUtils.showToast(msg);
                }
            }


            /**
             * 删除账号资料成功or 失败
             */
            @Override
            public void onDeleteAccountDataFinished(boolean success, String msg) {
                // Same handling as account cancellation: success logs out through the application
                // object, and failure only shows the returned message.
                if (success) {
                    LogoutUtil.logout(HyApplicationContext.getApplication());
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        };

        // This registration stays in place until unregisterLoginSDK is called with the same
        // callback.
        LoginClient.register(callback);
    }

    public void unregisterLoginSDK() {
        LoginClient.unregister(callback);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to WmdaAgent before dispatch, including ids that reach the
        // default branch.
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.rl_notification_setting:
                goToNotificationSettingActivity();
                break;
            case R.id.rl_setting_about:
                LogUmengAgent.ins().log(LogUmengEnum.LOG_SHEZHIXQY_GYWM);
                goToSettingAboutActivity();
                break;
            case R.id.rl_system_permission_setting:
                goToPermissionManagerActivity();
                break;
            case R.id.rl_setting_privacy_collect:
                // Each agreement row opens a fixed URL through RouterUtil, using the clicked
                // view's context. The URLs differ only in their fragment.
                RouterUtil.Companion.pageTrans(v.getContext(), "https://agreement.example/bfe/zhjzAgreement#/infoCollection");
                break;
            case R.id.rl_setting_privacy_policy:
                RouterUtil.Companion.pageTrans(v.getContext(), "https://agreement.example/bfe/zhjzAgreement#/privacyPolicy");
                break;
            case R.id.rl_setting_public_show:
                RouterUtil.Companion.pageTrans(v.getContext(), "https://agreement.example/bfe/zhjzAgreement#/noticeArea");
                break;
            case R.id.rl_setting_third_sdk:
                RouterUtil.Companion.pageTrans(v.getContext(), "https://agreement.example/bfe/zhjzAgreement#/infoThirdCollection");
                break;
            case R.id.rl_setting_use_protocol:
                RouterUtil.Companion.pageTrans(v.getContext(), "https://agreement.example/bfe/zhjzAgreement#/useAgreement");
                break;
            case R.id.rl_setting_privacy_policy_digest:
                RouterUtil.Companion.pageTrans(v.getContext(), "https://agreement.example/bfe/zhjzAgreement#/privacySummary");
                break;
            case R.id.rl_setting_cancel_account:
                gotoCancelAccountActivity();
                break;
            case R.id.rl_setting_clear:
                // Clearing runs in order: files under the cache directory path, then the web
                // resource cache, then a fresh size label. Any exception from the web cache step
                // is swallowed, so the label still refreshes.
                FileUtils.deleteDolderFile(FileUtils.getCacheDirPath(context), true);
                try {
                    WebResourceCacheManager.getInstance().clearWebCache();
                } catch (Exception e) {
                }
                initCacheSize();
                break;
            case R.id.rl_setting_exit:
                // The analytics event is logged before the confirmation sheet appears, so it
                // counts taps on the row whether or not the user then confirms.
                LogUmengAgent.ins().log(LogUmengEnum.LOG_SHEZHIXQY_TCZH);
                exit();
                break;
            case R.id.rl_test_h5:
                gotoTestH5Page("");
                break;
            case R.id.rl_test_flutter:
                // The Flutter page is opened by route URL with an empty parameter map.
                Map<String, Object> params = new HashMap();
                PageRouter.openPageByUrl(context, "hysjt://flutter/page/core/newchoosecatepage", params);
                break;
            default:
                break;
        }
    }

    private void gotoCancelAccountActivity() {
        // Hands control to the login SDK with the value 31. The outcomes this screen reacts to
        // arrive through the callbacks registered in setListener.
        LoginClient.launch(context, 31);
    }

    private void gotoTestH5Page(String url) {
        context.startActivity(new Intent(context, TestActivity.class));
    }

    /**
     * 跳转消息通知
     */
    private void goToNotificationSettingActivity() {
        // The notification settings page is reached by a native route URL through the router, with
        // no parameters.
        HyPageRouterUtils.openPageByUrl(context, "hysjt://native/page/core/notifyOptimize", null);
    }

    /**
     * 跳转关于我们
     */
    private void goToSettingAboutActivity() {
        // Before this navigation, onClick logs an analytics event for the about row.
        PageSwitchUtils.goToActivity(context, AboutActivity.class);
    }

    /**
     * 跳转权限管理
     */
    private void goToPermissionManagerActivity() {
        PageSwitchUtils.goToActivity(context, PermissionManagerActivity.class);
    }

    /**
     * 退出登录
     */
    private void exit() {
        // Logout needs confirmation. The sheet lists a single item taken from otherLables, and
        // only that item's click listener can trigger logout.
        new NormalActionSheet(context).builder()
                .setTitle("是否确定退出登录")
                .setItems(Arrays.asList(otherLables))
                .setListener(new NormalActionSheet.OnNormalItemClickListener() {
                    @Override
                    public void onClick(String lable) {
                        // Any label other than the exact logout text does nothing. Logout runs
                        // against the application object, as in the SDK callbacks.
                        if (lable.equals("退出登录")) {
                            LogoutUtil.logout(HyApplicationContext.getApplication());
                        }
                    }
                })
                .show();
    }
}
