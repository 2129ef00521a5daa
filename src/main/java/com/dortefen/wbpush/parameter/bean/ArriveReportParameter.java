/*
 * Request body for reporting one message, carrying device ids, user, message id, operation code,
 * push channel and alias, with device facts read from Build at construction.
 */
package com.dortefen.wbpush.parameter.bean;

import android.os.Build;

/**
 * An arrival ("1") or click ("2") report of one message.
 */
public class ArriveReportParameter extends DeviceIDInfo {
    public enum OperateType {
        ARRIVE,
        CLICK
    }

    public UserInfo userInfo;
    public String time;
    public String pn;
    public String appver;
    public String msgid;
    public String op;
    public String pushtype;
    public String alias;
    public String brand = Build.BRAND;
    public String osver = Build.VERSION.RELEASE;
    public String devtmodel = Build.MODEL;

    /**
     * Empty report to be filled field by field: version 4, with appid and devid left null.
     */
    public ArriveReportParameter() {
        super(4, null, null);
    }

    public ArriveReportParameter(DeviceIDInfo deviceIDInfo, UserInfo userInfo, String time, String pn, String appver,
                                 String msgid, String op, String pushtype, String alias) {
        // Takes version, appid and devid from the given DeviceIDInfo, which must be non-null.
        super(deviceIDInfo.version, deviceIDInfo.appid, deviceIDInfo.devid);
        this.userInfo = userInfo;
        this.time = time;
        this.pn = pn;
        this.appver = appver;
        this.msgid = msgid;
        this.op = op;
        this.pushtype = pushtype;
        this.alias = alias;
    }
}
