/*
 * Request body for binding several users: the device ids plus the users already serialised as JSON
 * array text.
 */
package com.dortefen.wbpush.parameter.bean;

public class UserListParameter extends DeviceIDInfo {
    public String mUsersJsonArrayString;

    public UserListParameter(DeviceIDInfo deviceIDInfo, String usersJsonArrayString) {
        super(deviceIDInfo.version, deviceIDInfo.appid, deviceIDInfo.devid);
        this.mUsersJsonArrayString = usersJsonArrayString;
    }
}
