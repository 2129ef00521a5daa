// Stand-in for the Mob push SDK's MobPush (not served by Maven Central): after init and the privacy
// grant it makes a registration id; deliver() hands a custom message to the receivers the app added, as the
// SDK's service would.
package com.mob.pushsdk;

import android.content.Context;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();

    public static void addPushReceiverInMain(Context context, MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (MobSDK.context == null || !MobSDK.granted) {
            callback.onCallback(null);
            return;
        }
        callback.onCallback("mob-" + UUID.nameUUIDFromBytes(MobSDK.context.getPackageName().getBytes()));
    }

    public static void deliver(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver receiver : new ArrayList<>(receivers)) {
            receiver.onCustomMessageReceive(context, message);
        }
    }
}
