/*
 * Request body asking for a device id, so devid is null and the device facts travel in info.
 */
package com.dortefen.wbpush.parameter.bean;

public class DeviceIDParameter extends DeviceIDInfo {
    public DeviceInfo info;

    public DeviceIDParameter(int version, String appid, DeviceInfo info) {
        super(version, appid, null);
        this.info = info;
    }
}
