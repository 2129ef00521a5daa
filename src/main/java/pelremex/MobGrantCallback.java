/*
 * Receives the outcome of a Mob grant operation. It only logs completion at debug level or failure
 * at error level, and the throwable itself is not logged.
 */
package pelremex;

import com.mob.OperationCallback;
import com.dortefen.wbpush.utils.PushUtils;

public final class MobGrantCallback extends OperationCallback<Void> {
    public final void onComplete(Void arg0) {
        PushUtils.LogD("MobManager", "grantMob  onComplete");
    }

    public final void onFailure(Throwable throwable) {
        PushUtils.LogE("MobManager", "grantMob  onFailure");
    }
}
