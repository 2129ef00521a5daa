// Stand-in for the Mob SDK's MobSDK (not served by Maven Central): keeps the context and the privacy grant.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static Context context;
    public static boolean granted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean grant, OperationCallback<Void> callback) {
        granted = grant;
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
