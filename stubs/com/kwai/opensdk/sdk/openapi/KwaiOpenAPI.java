// Stand-in for the Kwai open SDK (com.kwai.opensdk), which is not on Maven Central: called members only.
// No Kwai app runs here: sendReq() records the request (sentRequests) and answers the listener as the
// app would: -1005 when the app (com.smile.gifmaker) is not installed, -1010 when the request lacks
// its content, else 1 (shared).
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class KwaiOpenAPI {
    /** Every request sent, oldest first. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    private final Context context;
    private final String sessionId = UUID.randomUUID().toString();
    private OpenSdkConfig config = new OpenSdkConfig.Builder().build();
    private IKwaiAPIEventListener listener;

    public KwaiOpenAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setOpenSdkConfig(OpenSdkConfig config) {
        this.config = config;
    }

    public String getOpenAPISessionId() {
        return sessionId;
    }

    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        this.listener = listener;
    }

    public void removeKwaiAPIEventListerer() {
        this.listener = null;
    }

    public boolean sendReq(BaseReq req, Activity activity) {
        synchronized (sentRequests) {
            sentRequests.add(req);
        }
        BaseResp resp = new BaseResp();
        resp.transaction = req.transaction;
        if (!installed()) {
            resp.errorCode = -1005;
        } else if (!req.checkArgs()) {
            resp.errorCode = -1010;
        } else {
            resp.errorCode = 1;
        }
        // The listener is called before sendReq returns. With the Kwai SDK, the answer comes
        // later, once the user comes back from the Kwai app.
        IKwaiAPIEventListener current = listener;
        if (current != null) current.onRespResult(resp);
        return resp.errorCode == 1;
    }

    private boolean installed() {
        try {
            context.getPackageManager().getPackageInfo(KwaiPlatformUtil.KWAI_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
