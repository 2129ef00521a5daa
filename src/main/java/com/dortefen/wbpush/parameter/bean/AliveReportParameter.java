/*
 * Request body for a keep-alive report: the device ids copied from a DeviceIDInfo, the bound user,
 * time, package name, app version and alias.
 */
package com.dortefen.wbpush.parameter.bean;

import android.os.Build;

public class AliveReportParameter extends DeviceIDInfo {
    public UserInfo userInfo;
    public String time;
    public String pn;
    public String appver;
    public String alias;
    /**
     * Brand, OS version and model are read from Build when the object is created.
     */
    public String brand = Build.BRAND;
    public String osver = Build.VERSION.RELEASE;
    public String devtmodel = Build.MODEL;

    public AliveReportParameter(DeviceIDInfo deviceIDInfo, UserInfo userInfo, String time, String pn, String appver,
                                String alias) {
        super(deviceIDInfo.version, deviceIDInfo.appid, deviceIDInfo.devid);
        this.userInfo = userInfo;
        this.time = time;
        this.pn = pn;
        this.appver = appver;
        this.alias = alias;
    }
}
