package com.dortefen.loginsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class LoginSdkBuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "2.5.8.0";
}
