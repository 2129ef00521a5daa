// Stand-in for Huawei HMS's instance id (not served by Maven Central): makes a token for the app id.
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * No HMS call happens here: the token comes only from app id, scope and package name.
     */
    public String getToken(String appId, String scope) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("no app id");
        }
        return "hw-" + UUID.nameUUIDFromBytes((appId + scope + context.getPackageName()).getBytes());
    }
}
