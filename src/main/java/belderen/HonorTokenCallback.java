/*
 * Handles the Honor push SDK's reply to a token request. A non-empty token is logged and forwarded
 * to PushHandler under the push type honor, with reporting requested. An empty or null token, and
 * any failure, is only logged.
 */
package belderen;

import android.text.TextUtils;

import com.hihonor.push.sdk.HonorPushCallback;
import com.dortefen.wbpush.utils.PushUtils;

import cynetix.PushHandler;

public final class HonorTokenCallback implements HonorPushCallback<String> {
    @Override
    public final void onFailure(int errorCode, String errorString) {
        PushUtils.LogD("HonorPushManager", "getPushToken, failed, code:" + errorCode + ", msg:" + errorString);
    }

    @Override
    public final void onSuccess(String result) {
        // TextUtils.isEmpty covers both null and the empty string, so neither of them reaches
        // PushHandler.
        if (!TextUtils.isEmpty(result)) {
            PushUtils.LogD("HonorPushManager", "getPushToken, success, token:" + result);
            PushHandler.getInstance().onTokenArrive("honor", result, true);
            return;
        }
        PushUtils.LogD("HonorPushManager", "getPushToken, success, token:" + null);
    }
}
