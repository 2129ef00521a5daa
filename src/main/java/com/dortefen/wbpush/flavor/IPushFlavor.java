/*
 * Contract for build-specific push setup: initialising and registering with a PushConfig, creating
 * push managers, connecting services, applying a privacy grant, and receiving a platform token
 * with an initialized flag.
 */
package com.dortefen.wbpush.flavor;

import android.content.Context;

import com.dortefen.wbpush.PushConfig;

public interface IPushFlavor {
    void initPush(Context context, PushConfig pushConfig);

    void checkAndCreatePushManagers(Context context);

    void _registerPush(Context context, PushConfig pushConfig);

    void connectService(Context context);

    void connectGt(Context context);

    void grantMobPrivacy(Context context, boolean granted);

    void onTokenArrive(String platform, String pushId, boolean initialized);
}
