/*
 * Request body for binding a user: the device ids copied from a DeviceIDInfo plus the UserInfo.
 */
package com.dortefen.wbpush.parameter.bean;

public class UserIDParameter extends DeviceIDInfo {
    public UserInfo userInfo;

    public UserIDParameter(DeviceIDInfo deviceIDInfo, UserInfo userInfo) {
        super(deviceIDInfo.version, deviceIDInfo.appid, deviceIDInfo.devid);
        this.userInfo = userInfo;
    }
}
