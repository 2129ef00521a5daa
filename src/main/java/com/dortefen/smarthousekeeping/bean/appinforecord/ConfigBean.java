/*
 * Serializable holder for two settings, an interval and a remainder. Both are kept as raw strings
 * behind plain getters and setters, so any numeric parsing falls to the caller.
 */
package com.dortefen.smarthousekeeping.bean.appinforecord;

import java.io.Serializable;

public class ConfigBean implements Serializable {
    /**
     * 可以配置上传到服务器的间隔时间
     */
    private String interval;
    /**
     * 服务器下发的通讯录更新余量
     */
    private String remainder;

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getRemainder() {
        return remainder;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }
}
