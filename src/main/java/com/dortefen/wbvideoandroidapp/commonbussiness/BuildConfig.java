package com.dortefen.wbvideoandroidapp.commonbussiness;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_PACKAGE_NAME = "com.dortefen.wbvideoandroidapp";
  public static final String BUILD_TYPE = "release";
  public static final String APP_VERSION_NAME = "3.28.2";

  public static final String LIBRARY_PACKAGE_NAME = "com.dortefen.wbvideoandroidapp.commonbussiness";
}
