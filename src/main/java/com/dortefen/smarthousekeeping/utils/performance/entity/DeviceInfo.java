/*
 * A mutable bean with a getter and setter per field and no logic; every field stays null or 0
 * until it is set.
 */
package com.dortefen.smarthousekeeping.utils.performance.entity;

/**
 * The device part of the performance report (platform 1 is Android).
 */
public class DeviceInfo {
    /**
     * The only numeric field; it reads 0 until setPlatform is called.
     */
    private int platform;
    private String phoneType;
    /**
     * os and appVersion are free text, for example a release number and a version name.
     */
    private String os;
    private String appVersion;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
