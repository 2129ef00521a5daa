// Stand-in for the Mob push SDK's callback (not served by Maven Central).
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T result);
}
