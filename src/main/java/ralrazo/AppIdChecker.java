/*
 * Eagerly created singleton that passes the context and appid unchanged to
 * PushSettings.getInstance().checkAppId and returns its answer.
 */
package ralrazo;

import android.content.Context;

/**
 * Tells whether a message's appid is this app's; the rule is PushSettings.checkAppId.
 */
public final class AppIdChecker {
    private static final AppIdChecker INSTANCE = new AppIdChecker();

    public static AppIdChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAppIdMatched(Context context, String appId) {
        return PushSettings.getInstance().checkAppId(context, appId);
    }
}
