// Stand-in for the Mob push SDK's notification message (not served by Maven Central).
package com.mob.pushsdk;

public class MobPushNotifyMessage {
}
