/*
 * Forwards each registration id that MobPush reports to PushHandler under the push type mob, with
 * reporting requested. The token is passed on without an empty check.
 */
package pelremex;

import com.mob.pushsdk.MobPushCallback;
import com.dortefen.wbpush.utils.PushUtils;

import cynetix.PushHandler;

public final class TokenCallback implements MobPushCallback<String> {
    public final void onCallback(String token) {
        PushUtils.LogD("MobManager", "MobPushCallback token:" + token);
        PushHandler.getInstance().onTokenArrive("mob", token, true);
    }
}
