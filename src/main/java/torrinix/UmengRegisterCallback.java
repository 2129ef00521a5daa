/*
 * Forwards Umeng registration results to PushHandler: success delivers the device token as the
 * "umeng" token, and failure reports the error and then an empty, unsuccessful token.
 */
package torrinix;

import com.umeng.message.api.UPushRegisterCallback;
import com.dortefen.wbpush.utils.PushUtils;

import cynetix.PushHandler;

public final class UmengRegisterCallback implements UPushRegisterCallback {
    @Override // com.umeng.message.api.UPushRegisterCallback
    public final void onFailure(String code, String desc) {
        PushUtils.LogE("UmengManager", "register Umeng failure：--> code:" + code + ",desc:" + desc);
        // The code must parse as a decimal int; otherwise parseInt throws NumberFormatException
        // and the empty-token report below is never reached.
        PushHandler.getInstance().onError(Integer.parseInt(code), desc);
        PushHandler.getInstance().onTokenArrive("umeng", "", false);
    }

    @Override // com.umeng.message.api.UPushRegisterCallback
    public final void onSuccess(String deviceToken) {
        PushUtils.LogD("UmengManager", "Umeng deviceToken --> " + deviceToken);
        PushHandler.getInstance().onTokenArrive("umeng", deviceToken, true);
    }
}
