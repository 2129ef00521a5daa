package com.pririlia;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.pririlia";
  public static final String BUILD_TYPE = "release";
  public static final String LEAK_BUILD_TIME = "20250709155227";
  public static final boolean DEBUG = false;
}
