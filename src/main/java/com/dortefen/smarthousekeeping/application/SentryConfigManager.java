/*
 * Sets up Sentry crash reporting from server-supplied settings. init first starts Sentry from the
 * config JSON cached in preferences, then requests fresh settings and caches them. So a fetched
 * config takes effect at the next init, and the first launch, with nothing cached, starts no
 * Sentry.
 */
package com.dortefen.smarthousekeeping.application;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.bean.global.SentryConfigResult;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.protocol.User;

import okhttp3.Request;
import okhttp3.Response;

public class SentryConfigManager {

    /**
     * Reporting endpoint used by both option setups below.
     */
    private static final String DSN = "https://SENTRY_PUBLIC_KEY@sentry.example/0";

    private static SentryConfigManager self;
    public static SentryConfigManager ins() {
        if(self == null){
            synchronized (SentryConfigManager.class){
                if(self == null){
                    self = new SentryConfigManager();
                }
            }
        }
        return self;
    }

    private Application mHyApplicaiton;

    /**
     * The order matters: initSentry reads the cached config before requestSentryParams can
     * overwrite it.
     */
    public void init(Application mHyApplicaiton) {
        this.mHyApplicaiton = mHyApplicaiton;
        initSentry();
        requestSentryParams();
    }

    private void initSentry() {
        String sentryConfig = AppPrefersUtil.getInstance().getSentryConfig();
        if (!TextUtils.isEmpty(sentryConfig)) {
            SentryConfigResult sentryConfigResult = JSON.parseObject(sentryConfig, SentryConfigResult.class);
            // Sentry is started only when the cached data exists and is marked enabled; sample
            // rate, cache size, breadcrumb count and screenshots come from the server, while the
            // traces rate and environment are fixed.
            if (sentryConfigResult != null && sentryConfigResult.getData() != null
                    && sentryConfigResult.getData().isEnabled()) {
                SentryConfigResult.SentryConfigData data = sentryConfigResult.getData();
                Sentry.OptionsConfiguration<SentryAndroidOptions> optionsConfiguration = new Sentry.OptionsConfiguration<SentryAndroidOptions>() {
                    @Override
                    public void configure(SentryAndroidOptions options) {
                        options.setDsn(DSN);
                        options.setSampleRate(data.getSampleRate());
                        options.setMaxCacheItems(data.getMaxCacheItems());
                        options.setMaxBreadcrumbs(data.getMaxBreadcrumbs());
                        options.setAttachScreenshot(data.isAttachScreenshot());
                        options.setTracesSampleRate(0.3);
                        options.setEnvironment("Release");
                    }
                };
                SentryAndroid.init(mHyApplicaiton, optionsConfiguration);
            }
            // The user id is attached whenever a cached config string exists, whether or not the
            // enabled branch above ran.
            User user = new User();
            user.setId(UserUtils.getUserId(mHyApplicaiton));
            Sentry.setUser(user);
        }
    }

    private static void configureDebugOptions(SentryAndroidOptions options) {
        options.setDsn(DSN);
        options.setSampleRate(1.0);
        options.setAttachScreenshot(true);
        options.setTracesSampleRate(1.0);
        options.setEnvironment("Debug");
    }

    private void requestSentryParams() {
        OkHttpUtils.get("https://app.example/api/v1/zhjzapp/global/sentry")
                .execute(new JsonCallback<SentryConfigResult>() {
                    @Override
                    public void onResponse(boolean isFromCache, SentryConfigResult sentryConfigResult,
                            Request request, Response response) {
                        // Only responses with data are cached, so a failed or empty response keeps
                        // the previous config for the next launch.
                        if (sentryConfigResult != null && sentryConfigResult.getData() != null) {
                            String sentryConfig = JSON.toJSONString(sentryConfigResult);
                            AppPrefersUtil.getInstance().setSentryConfig(sentryConfig);
                        }
                    }
                });
    }

}
