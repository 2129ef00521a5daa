/*
 * Wires three push SDKs, Getui, MobPush and Umeng, behind the hooks of BasePushFlavor. Each SDK
 * has a helper held in a field; _registerPush creates any missing helper, registers Getui,
 * initialises Mob when its helper has a context and is configured, and sets up Umeng only if an
 * Umeng app key is configured. initPush and checkAndCreatePushManagers replace helpers outright,
 * so calling them before _registerPush decides which key and context registration uses. Mob push
 * registration itself is posted from grantMobPrivacy after the privacy result is submitted.
 */
package com.dortefen.wbpush;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.dortefen.wbpush.activity.WPushGActivity;
import com.dortefen.wbpush.flavor.BasePushFlavor;
import com.dortefen.wbpush.utils.PushUtils;

import java.lang.reflect.Method;

import prinelin.StringBuilders;
import ralrazo.PushSettings;
import dratelio.GetuiManager;
import pelremex.MobConfig;
import pelremex.MobGrantCallback;
import pelremex.MobMessageReceiver;
import pelremex.MobRegisterTask;
import wp_thread.TaskExecutor;
import torrinix.UmengClickHandler;
import torrinix.UmengCustomMessageHandler;
import torrinix.UmengInitializer;
import torrinix.UmengRegisterCallback;

public class PushFlavor extends BasePushFlavor {
  private static final String TAG = "PushService";

  private GetuiManager gtManager;
  private MobConfig mobManager;
  private UmengInitializer umengManager;

  /**
   * Unlike _registerPush, this returns on a null context before any helper is created.
   */
  private void connectGtService(Context context) {
    PushUtils.LogD(TAG, "-------------- start connectGtService --------------");
    if (context == null) {
      PushUtils.LogD(TAG, "connectGtService:context is null");
      return;
    }
    if (gtManager == null) {
      gtManager = new GetuiManager(context);
    }
    gtManager.register();
    PushUtils.LogD(TAG, "-------------- end connectGtService --------------");
  }

  /**
   * Getui registers first, then Mob, then Umeng; exceptions from MobSDK.init are caught, but a
   * Getui or Umeng exception propagates to the caller.
   */
  @Override
  public void _registerPush(Context context, PushConfig pushConfig) {
    PushSettings.getInstance();
    if (gtManager == null) {
      gtManager = new GetuiManager(context);
    }
    PushUtils.LogD(TAG, "register gtpush ");
    gtManager.register();
    PushSettings.getInstance();
    if (this.mobManager == null) {
      this.mobManager = new MobConfig(context);
    }
    PushUtils.LogD(TAG, "register mobpush ");
    MobConfig mobManager = this.mobManager;
    // Mob init needs both a context and configured. If either is missing, this only logs and
    // Umeng setup still runs.
    if (mobManager.context == null) {
      PushUtils.LogE("MobManager", "doRegister,context is empty,register has been aborted.");
    } else {
      PushUtils.LogD("MobManager",
          StringBuilders.newBuilder("doRegister, isConfigSuccess\uff1a").append(mobManager.configured).append(".").toString());
      if (!mobManager.configured) {
        PushUtils.LogE("MobManager", "doRegister,information of app_key and so on  is empty.");
      } else {
        try {
          MobSDK.init(mobManager.context);
        } catch (Exception e) {
          PushUtils.LogE("MobManager", e.toString() + " in doRegister.");
        }
      }
    }
    PushSettings.getInstance();
    if (TextUtils.isEmpty(pushConfig.getUmengAppKey())) {
      return;
    }
    // An UmengInitializer built earlier by initPush is kept, so a key changed after that call is
    // not used here.
    if (this.umengManager == null) {
      this.umengManager = new UmengInitializer(context,
          pushConfig.getUmengAppKey(), pushConfig.getUmengMsgSecret(), pushConfig.getAppPn());
    }
    PushUtils.LogD(TAG, "register Umeng ");
    UmengInitializer umengManager = this.umengManager;
    // The app package name serves as the channel; "umeng" when none is set
    UMConfigure.init(umengManager.appContext, umengManager.appKey,
        TextUtils.isEmpty(umengManager.channel) ? "umeng" : umengManager.channel, 1, umengManager.appSecret);
    PushAgent pushAgent = PushAgent.getInstance(umengManager.appContext);
    PushAgent configuredAgent = PushAgent.getInstance(umengManager.appContext);
    configuredAgent.setDisplayNotificationNumber(0);
    configuredAgent.setMessageHandler(new UmengCustomMessageHandler());
    configuredAgent.setNotificationClickHandler(new UmengClickHandler());
    // Registration is requested only after both the message handler and the click handler are set.
    pushAgent.register(new UmengRegisterCallback());
    UMUtils.isMainProgress(umengManager.appContext);
  }

  @Override
  public void checkAndCreatePushManagers(Context context) {
    // Always builds new Getui and Mob helpers and discards any held ones, unlike the lazy creation
    // in the other methods.
    GetuiManager getuiManager = new GetuiManager(context);
    gtManager = getuiManager;
    if (getuiManager.context == null) {
      PushUtils.LogE("GTManager", "dynamicGuard,context is empty,register has been aborted.");
    } else {
      PushUtils.LogD("GTManager",
          StringBuilders.newBuilder("dynamicGuard,isConfigSuccess\uff1a").append(getuiManager.configured).append(".").toString());
      if (!getuiManager.configured) {
        PushUtils.LogE("GTManager", "dynamicGuard,information of app_key and so on  is empty.");
      } else {
        try {
          // Registers the guard activity through the SDK's non-public method
          Method declaredMethod = PushManager.class
              .getDeclaredMethod("registerPushActivity", Context.class, Class.class);
          declaredMethod.setAccessible(true);
          declaredMethod.invoke(PushManager.getInstance(), getuiManager.context.getApplicationContext(),
              WPushGActivity.class);
          PushUtils.LogD("GTManager", "init gt guard true ");
        } catch (Throwable e) {
          e.printStackTrace();
          PushUtils.LogD("GTManager", "init gt guard false Exception");
        }
      }
    }
    mobManager = new MobConfig(context);
  }

  @Override
  public void connectGt(Context context) {
    connectGtService(context);
  }

  @Override
  public void connectService(Context context) {
    connectGtService(context);
  }

  /**
   * The grant result is submitted and the receiver added whatever granted is; registration runs
   * 200 ms later on the TaskExecutor handler, after this method returns.
   */
  @Override
  public void grantMobPrivacy(Context context, boolean granted) {
    if (this.mobManager == null) {
      this.mobManager = new MobConfig(context);
    }
    MobConfig mobManager = this.mobManager;
    PushUtils.LogD("MobManager", "grantMob:" + granted);
    MobSDK.submitPolicyGrantResult(granted, new MobGrantCallback());
    MobMessageReceiver receiver = new MobMessageReceiver();
    MobPush.addPushReceiverInMain(mobManager.context, receiver);
    TaskExecutor executor = TaskExecutor.getInstance();
    MobRegisterTask registerTask = new MobRegisterTask();
    executor.handler.postDelayed(registerTask, 200L);
  }

  /**
   * With no Umeng key nothing changes; otherwise any earlier Umeng helper is replaced by one with
   * the current key, secret and package name.
   */
  @Override
  public void initPush(Context context, PushConfig pushConfig) {
    if (TextUtils.isEmpty(pushConfig.getUmengAppKey())) {
      return;
    }
    umengManager = new UmengInitializer(context,
        pushConfig.getUmengAppKey(),
        pushConfig.getUmengMsgSecret(),
        pushConfig.getAppPn());
  }

  @Override
  public void onTokenArrive(String platform, String pushId, boolean initialized) {

  }
}
