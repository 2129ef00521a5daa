/*
 * Holds the app credentials, an optional Umeng key and secret, a logger and the feature switches
 * that push setup reads. Every setter returns this, so a config is built by chaining, for example
 * new PushConfig().setAppId(id).setEnableLog(true).
 */
package com.dortefen.wbpush;

import com.dortefen.wbpush.logger.ILogger;

public final class PushConfig {
  public String appId;
  public String appKey;
  /**
   * PushFlavor passes appPn as the Umeng channel, and falls back to umeng when it is empty.
   */
  public String appPn;

  /**
   * When umengAppKey is empty, PushFlavor skips Umeng setup entirely; the secret is passed along
   * without a check.
   */
  public String umengAppKey;
  public String umengMsgSecret;

  /**
   * Defaults: online environment, jump and background-start compat on, logging and HMS update off,
   * MiPush and default pass-through notification on.
   */
  public boolean online = true;
  public boolean enableJump = true;
  public boolean enableLog = false;

  public boolean enableUpdateHms = false;
  /**
   * enableMiPush and defaultPassThroughNotification have setters here but no getters.
   */
  public boolean enableMiPush = true;
  public boolean defaultPassThroughNotification = true;

  public ILogger logger;

  public String launcherActivityName;
  public boolean backgroundStartCompatEnable = true;

  /**
   * The only method that changes defaultPassThroughNotification; this class has no method that
   * turns it back on.
   */
  public PushConfig disableDefaultPassThoughNotification() {
    defaultPassThroughNotification = false;
    return this;
  }

  public String getAppId() {
    return appId;
  }

  public String getAppKey() {
    return appKey;
  }

  public String getAppPn() {
    return appPn;
  }

  public ILogger getILogger() {
    return this.logger;
  }

  public String getLauncherActivityName() {
    return launcherActivityName;
  }

  public String getUmengAppKey() {
    return umengAppKey;
  }

  public String getUmengMsgSecret() {
    return umengMsgSecret;
  }

  public boolean isBackgroundStartCompatEnable() {
    return backgroundStartCompatEnable;
  }

  public boolean isEnableJump() {
    return enableJump;
  }

  public boolean isEnableLog() {
    return enableLog;
  }

  public boolean isEnableUpdateHms() {
    return enableUpdateHms;
  }

  public boolean isOnline() {
    return online;
  }

  public PushConfig setAppId(String appId) {
    this.appId = appId;
    return this;
  }

  public PushConfig setAppKey(String appKey) {
    this.appKey = appKey;
    return this;
  }

  public PushConfig setAppPn(String appPn) {
    this.appPn = appPn;
    return this;
  }

  public PushConfig setBackgroundStartCompatEnable(boolean backgroundStartCompatEnable) {
    this.backgroundStartCompatEnable = backgroundStartCompatEnable;
    return this;
  }

  public PushConfig setEnableJump(boolean enableJump) {
    this.enableJump = enableJump;
    return this;
  }

  public PushConfig setEnableLog(boolean enableLog) {
    this.enableLog = enableLog;
    return this;
  }

  public PushConfig setEnableMiPush(boolean enableMiPush) {
    this.enableMiPush = enableMiPush;
    return this;
  }

  public PushConfig setEnableUpdateHms(boolean enableUpdateHms) {
    this.enableUpdateHms = enableUpdateHms;
    return this;
  }

  public PushConfig setILogger(ILogger logger) {
    this.logger = logger;
    return this;
  }

  public PushConfig setLauncherActivityName(String launcherActivityName) {
    this.launcherActivityName = launcherActivityName;
    return this;
  }

  /**
   * Named differently from its field: it sets online, which isOnline reads back.
   */
  public PushConfig setOnlineEnvironment(boolean online) {
    this.online = online;
    return this;
  }

  public PushConfig setUmengAppKey(String umengAppKey) {
    this.umengAppKey = umengAppKey;
    return this;
  }

  public PushConfig setUmengMsgSecret(String umengMsgSecret) {
    this.umengMsgSecret = umengMsgSecret;
    return this;
  }
}
