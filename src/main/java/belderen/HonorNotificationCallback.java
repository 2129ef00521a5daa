/*
 * Receives the asynchronous answer to a notification-center status query from the Honor push SDK.
 * It only writes the outcome to the debug log: either the error code and message, or the enabled
 * flag.
 */
package belderen;

import com.hihonor.push.sdk.HonorPushCallback;
import com.dortefen.wbpush.utils.PushUtils;

public final class HonorNotificationCallback implements HonorPushCallback<Boolean> {
    @Override
    public final void onFailure(int errorCode, String errorString) {
        PushUtils.LogD("HonorPushManager", "getNotificationCenterStatus, code:" + errorCode + ", msg:" + errorString);
    }

    @Override
    public final void onSuccess(Boolean enable) {
        PushUtils.LogD("HonorPushManager", "getNotificationCenterStatus, status:" + enable);
    }
}
