/*
 * Request body for alias binding: the device ids copied from a DeviceIDInfo plus the set of
 * aliases.
 */
package com.dortefen.wbpush.parameter.bean;

import java.util.Set;

public class AliasParameter extends DeviceIDInfo {
    public Set<String> aliasList;

    public AliasParameter(DeviceIDInfo deviceIDInfo, Set<String> aliasList) {
        super(deviceIDInfo.version, deviceIDInfo.appid, deviceIDInfo.devid);
        this.aliasList = aliasList;
    }
}
