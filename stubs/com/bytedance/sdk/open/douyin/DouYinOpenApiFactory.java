// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not on Maven Central: called members only.
// No Douyin app runs here: create() gives a DouYinOpenApi that records each request and plays the app's
// answer (see DouYinOpenApi).
package com.bytedance.sdk.open.douyin;

import android.content.Context;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    private static DouYinOpenSDKConfig config;
    private static DouYinOpenConfig openConfig;
    private static boolean debuggable;

    public static void setDebuggable(boolean value) {
        debuggable = value;
    }

    public static boolean init(DouYinOpenConfig douYinOpenConfig) {
        openConfig = douYinOpenConfig;
        return douYinOpenConfig != null && douYinOpenConfig.clientKey != null;
    }

    public static void initConfig(DouYinOpenSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public static DouYinOpenSDKConfig getConfig() {
        return config;
    }

    public static DouYinOpenApi create(Context context) {
        return new DouYinOpenApi(context);
    }
}
