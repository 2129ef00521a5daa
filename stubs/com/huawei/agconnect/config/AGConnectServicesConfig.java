// Stand-in for Huawei AppGallery Connect's config (not served by Maven Central): reads a value from the
// manifest meta-data named by the path ("client/app_id" -> "com.huawei.hms.client.appid" as "appid=...").
package com.huawei.agconnect.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AGConnectServicesConfig {
    private final Context context;

    private AGConnectServicesConfig(Context context) {
        this.context = context;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig(context);
    }

    /**
     * The path is ignored and the manifest app id always comes back; AppGallery Connect looks the
     * path up in agconnect-services.json.
     */
    public String getString(String path) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("com.huawei.hms.client.appid");
            return value == null ? null : String.valueOf(value).replace("appid=", "");
        } catch (Exception e) {
            return null;
        }
    }
}
