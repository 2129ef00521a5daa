/*
 * Holds the outcome code and text, the device id, whether a user is bound, raw data text, and one
 * AccessInfo per push channel with its type, key and id.
 */
package com.dortefen.wbpush.parameter.bean;

import java.util.ArrayList;

/**
 * The server's answer to a device id request, also kept in the DeviceResponseInfo table.
 */
public class DeviceResponseInfo {
    public static class AccessInfo {
        public String type;
        public String accessKey;
        public String accessId;

        public AccessInfo(String type, String accessKey, String accessId) {
            this.type = type;
            this.accessKey = accessKey;
            this.accessId = accessId;
        }
    }

    public int msgCode;
    public String msgdesc;
    public String deviceId;
    public boolean bindUser;
    public String data;
    /**
     * Starts empty, so a response with no channels has an empty list rather than null.
     */
    public ArrayList<AccessInfo> pushConfigInfo = new ArrayList<>();

    public DeviceResponseInfo() {
    }

    public DeviceResponseInfo(int msgCode, String msgdesc, String deviceId, boolean bindUser,
                              ArrayList<AccessInfo> pushConfigInfo) {
        this.msgCode = msgCode;
        this.msgdesc = msgdesc;
        this.deviceId = deviceId;
        this.bindUser = bindUser;
        // A null list keeps the empty default, e.g. passing null leaves pushConfigInfo with size
        // 0.
        if (pushConfigInfo != null) {
            this.pushConfigInfo = pushConfigInfo;
        }
    }
}
