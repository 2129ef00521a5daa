/*
 * Carries one URL, the system notice setting page, read through its only getter and never set
 * within this class.
 */
package com.dortefen.smarthousekeeping.bean.my;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class RemindSettingDataBean implements Serializable {
    private String systemNoticeSettingUrl;

    public String getSystemNoticeSettingUrl() {
        return systemNoticeSettingUrl;
    }
}
