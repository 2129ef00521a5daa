package com.dortefen.lbg.meeting.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "";
  public static final String BUILD_TYPE = "debug";
  public static final String MEETING_VERSION = "1.11.2";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
