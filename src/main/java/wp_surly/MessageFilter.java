/*
 * Holds the last bound user id and decides whether a message's JSON content is addressed to
 * someone else. The field is volatile so a setUserId from another thread is seen by later checks.
 * The Holder class creates the single instance on first access.
 */
package wp_surly;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Drops a message meant for another signed-in user: a content whose JSON names a "userid" other
 * than the one bound last.
 */
public final class MessageFilter {
    public Context context;
    private volatile String userId;

    public static final class Holder {
        public static final MessageFilter INSTANCE = new MessageFilter();
    }

    public void setUserId(String id) {
        userId = id;
    }

    public boolean isFiltered(String content) {
        // With no content or no bound user, nothing is filtered.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(userId)) {
            return false;
        }
        try {
            String target = new JSONObject(content).optString("userid");
            // For example, with "u1" bound, {"userid":"u2"} is filtered, while {"userid":"u1"},
            // content without userid, or content that is not JSON passes.
            return !TextUtils.isEmpty(target) && !target.equals(userId);
        } catch (Exception e) {
            return false;
        }
    }
}
