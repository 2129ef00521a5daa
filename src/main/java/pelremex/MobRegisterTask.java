/*
 * Runnable that asks MobPush for the registration id and then logs the request. TokenCallback
 * receives the asynchronous result.
 */
package pelremex;

import com.mob.pushsdk.MobPush;
import com.dortefen.wbpush.utils.PushUtils;

public final class MobRegisterTask implements Runnable {
    @Override
    public final void run() {
        MobPush.getRegistrationId(new TokenCallback());
        PushUtils.LogD("MobManager", "MobPush.getRegistrationId");
    }
}
