/*
 * Binds the device's push tokens to its device id on the server, gated by the shared
 * "bind_token_point" flag in MultiInstanceSync so that a concurrent instance skips binding. run()
 * builds a TokenParameter from PushSettings and posts it as JSON to PushUtils.BINDER_TOKEN with
 * the app id header. The ResponseCallback then updates Push's status and notifies its error
 * listeners. Each return path after the flag is set releases it; a flag left set would make every
 * later run stop at the first check.
 */
package prinelin;

import android.text.TextUtils;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.parameter.bean.MessageReponseInfo;
import com.dortefen.wbpush.parameter.bean.TokenParameter;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.HashMap;

import org.json.JSONObject;

import melvolin.HttpClientManager;
import melvolin.ResponseCallback;
import belbevo.JsonLogic;
import belbevo.MultiInstanceSync;
import ralrazo.PushSettings;
import telvato.PushErrorMessages;

public final class BindTokenRunnable implements Runnable {
    public final Push push;

    public BindTokenRunnable(Push push) {
        this.push = push;
    }

    @Override
    public final void run() {
        // If the sync object exists and another instance holds the flag, this run does nothing.
        // When getInstance returns null, nothing is checked or set, and the bind always proceeds.
        if ((MultiInstanceSync.getInstance(this.push.mContext) != null) && (MultiInstanceSync.getInstance(this.push.mContext).isAccessed("bind_token_point"))) {
            PushUtils.LogD("PushService", "bindToken other instance has binded Token");
            return;
        }
        // The flag is set before the request is built. The callbacks below, or the early return, clear it.
        if (MultiInstanceSync.getInstance(this.push.mContext) != null) {
            MultiInstanceSync multiInstanceSync = MultiInstanceSync.getInstance(this.push.mContext);
            multiInstanceSync.setAccessed("bind_token_point", true);
        }
        PushUtils.LogD("PushService", "bindToken");
        PushSettings settings = PushSettings.getInstance();
        TokenParameter tokenParameter = settings.buildTokenParameter(this.push.mContext);
        // Binding needs at least one token and a non-empty device id. Otherwise the flag is
        // released so that a later run can retry.
        if ((tokenParameter.token_list == null) || (tokenParameter.token_list.size() == 0) || (TextUtils.isEmpty(tokenParameter.devid))) {
            PushUtils.LogD("PushService", "bindToken token_list is null or token_list's size is 0 or devid is empty");
            if (MultiInstanceSync.getInstance(this.push.mContext) != null) {
                MultiInstanceSync.getInstance(this.push.mContext).setAccessed("bind_token_point", false);
            }
            return;
        }
        JSONObject requestJson = JsonLogic.toJSONObject(tokenParameter);
        PushUtils.LogD("PushService", "start register push with token:" + requestJson.toString());
        HttpClientManager httpClientManager = HttpClientManager.getInstance(this.push.mContext);
        String str = PushUtils.BINDER_TOKEN;
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onFailure(String errorMessage) {
                PushUtils.LogE("PushService", "bindToken postAsync failed with the error message of " + errorMessage);
                Push failedPush = BindTokenRunnable.this.push;
                HashMap messages = PushErrorMessages.messages;
                // Transport failures reach Push as code 1001, with the text PushErrorMessages
                // looks up for that code and context.
                int errCode = 1001;
                String errorText = PushErrorMessages.getInstance().getMessage(failedPush.mContext, errCode);
                failedPush.notifyErrorInfo(errCode, errorText);
                if (MultiInstanceSync.getInstance(BindTokenRunnable.this.push.mContext) != null) {
                    MultiInstanceSync.getInstance(BindTokenRunnable.this.push.mContext).setAccessed("bind_token_point", false);
                }
            }

            @Override
            public void onSuccess(String response) {
                PushUtils.LogD("PushService", "bindToken postAsync successes:" + response);
                MessageReponseInfo responseInfo = JsonLogic.parseObject(response, MessageReponseInfo.class);
                if (responseInfo == null) {
                    PushUtils.LogE("PushService", "bindToken parses onResponse info is null");
                    if (MultiInstanceSync.getInstance(BindTokenRunnable.this.push.mContext) != null) {
                        MultiInstanceSync.getInstance(BindTokenRunnable.this.push.mContext).setAccessed("bind_token_point", false);
                    }
                    return;
                }
                int msgCode = responseInfo.msgCode;
                // Only msgCode 0 counts as an accepted bind. Any other code is forwarded, with
                // msgdesc, to Push's error notification.
                if (msgCode == 0) {
                    // Success code 0 is reported to listeners only when mGettedTokenCount is
                    // exactly 1; other counts bind silently.
                    if (BindTokenRunnable.this.push.mGettedTokenCount == 1) {
                        Push boundPush = BindTokenRunnable.this.push;
                        HashMap messages = PushErrorMessages.messages;
                        int errCode = 0;
                        String errorText = PushErrorMessages.getInstance().getMessage(boundPush.mContext, errCode);
                        boundPush.notifyErrorInfo(errCode, errorText);
                    }
                    // Stores the time of this successful bind through PushSettings.
                    PushSettings.saveBindTokenTime(BindTokenRunnable.this.push.mContext);
                    // Pending work resumes by status: 4 moves to 2 and binds the stored user list,
                    // 3 moves to 2 and binds the single user id, 5 stays unchanged, and any other
                    // value becomes 2.
                    if (BindTokenRunnable.this.push.mPushStatus == 4) {
                        BindTokenRunnable.this.push.mPushStatus = 2;
                        BindTokenRunnable.this.push.bindUserListInternal(PushSettings.getInstance().userInfoList);
                    } else if (BindTokenRunnable.this.push.mPushStatus == 3) {
                        BindTokenRunnable.this.push.mPushStatus = 2;
                        BindTokenRunnable.this.push.bindUserIdInternal();
                    } else if (BindTokenRunnable.this.push.mPushStatus != 5) {
                        BindTokenRunnable.this.push.mPushStatus = 2;
                    }
                    // The alias is bound after the status update, and only when PushSettings
                    // reports it is initialized.
                    if (PushSettings.getInstance().initialized) {
                        BindTokenRunnable.this.push.bindAliasInternal();
                    }
                } else {
                    BindTokenRunnable.this.push.notifyErrorInfo(msgCode, responseInfo.msgdesc);
                }
                // The flag is released for both outcomes, as it is for a null parse result above.
                if (MultiInstanceSync.getInstance(BindTokenRunnable.this.push.mContext) != null) {
                    MultiInstanceSync.getInstance(BindTokenRunnable.this.push.mContext).setAccessed("bind_token_point", false);
                }
            }
        };
        String requestBody = requestJson.toString();
        settings = PushSettings.getInstance();
        // The JSON body is posted through postAsyncWithHeader, passing the app id that
        // PushSettings reports for this context.
        httpClientManager.postAsyncWithHeader(str, callback, requestBody, settings.getAppId(this.push.mContext));
    }
}
