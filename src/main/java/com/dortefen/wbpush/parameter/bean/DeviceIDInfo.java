/*
 * Identity fields shared by the request bodies: version, app id and device id.
 */
package com.dortefen.wbpush.parameter.bean;

public class DeviceIDInfo {
    public int version;
    public String appid;
    public String devid;

    public DeviceIDInfo(int version, String appid, String devid) {
        this.version = version;
        this.appid = appid;
        this.devid = devid;
    }
}
