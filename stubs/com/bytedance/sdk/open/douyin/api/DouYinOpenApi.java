// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not on Maven Central: called members only.
// No Douyin app runs here. share()/shareToContacts() record the request (sentRequests) and answer as
// the app would, by starting the request's callerLocalEntry activity with the result in the intent:
// not installed (com.ss.android.ugc.aweme) -> error -1, no media or link -> 20008 / 20017, else
// success (0 for a share, 20000 for a contact share). handleIntent() turns that intent back into
// a Share.Response or ShareToContact.Response for the app's IApiEventHandler.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.ShareToContact;

import java.util.ArrayList;
import java.util.List;

public class DouYinOpenApi {
    public static final String PACKAGE = "com.ss.android.ugc.aweme";
    private static final String EXTRA_TYPE = "douyin_resp_type";
    private static final String EXTRA_ERROR = "douyin_error_code";
    private static final String EXTRA_SUB_ERROR = "douyin_sub_error_code";

    /** Every request sent, oldest first. */
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    private final Context context;

    public DouYinOpenApi(Context context) {
        this.context = context;
    }

    public boolean share(Share.Request request) {
        int error = 0;
        int subError = 0;
        if (!installed()) {
            error = -1;
            subError = -1;
        } else if (request.mMediaContent == null || request.mMediaContent.mMediaObject == null
                || request.mMediaContent.mMediaObject.paths().isEmpty()) {
            error = -1;
            subError = 20008;
        }
        return answer(request, "share", error, subError);
    }

    public boolean shareToContacts(ShareToContact.Request request) {
        int error = 20000;
        if (!installed()) {
            error = 20001;
        } else if (request.htmlObject != null) {
            if (TextUtils.isEmpty(request.htmlObject.getHtml())) error = 20017;
        } else if (request.mMediaContent == null || request.mMediaContent.mMediaObject == null
                || request.mMediaContent.mMediaObject.paths().isEmpty()) {
            error = 20008;
        }
        return answer(request, "contact", error, 0);
    }

    private boolean installed() {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike the real SDK, which opens the Douyin app and gets the result back from it, the answer
     * is made here: the request is logged, and the caller's own callerLocalEntry activity is
     * started with the type and codes as extras, which handleIntent later reads back.
     */
    private boolean answer(BaseReq request, String type, int error, int subError) {
        synchronized (sentRequests) {
            sentRequests.add(request);
        }
        if (TextUtils.isEmpty(request.callerLocalEntry)) return false;
        Intent intent = new Intent().setClassName(context, request.callerLocalEntry)
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_ERROR, error).putExtra(EXTRA_SUB_ERROR, subError);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return error == 0 || error == 20000;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        String type = intent == null ? null : intent.getStringExtra(EXTRA_TYPE);
        if (type == null) {
            handler.onErrorIntent(intent);
            return false;
        }
        BaseResp resp;
        if ("share".equals(type)) {
            Share.Response shareResp = new Share.Response();
            shareResp.subErrorCode = intent.getIntExtra(EXTRA_SUB_ERROR, 0);
            resp = shareResp;
        } else {
            resp = new ShareToContact.Response();
        }
        resp.errorCode = intent.getIntExtra(EXTRA_ERROR, 0);
        handler.onResp(resp);
        return true;
    }
}
