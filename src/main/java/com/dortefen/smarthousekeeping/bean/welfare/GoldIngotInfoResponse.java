/*
 * One gold ingot detail entry in public fields, plus a dotted-date helper for the completion time.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 类名：GoldIngotInfoResponse.java
 * 描述：GoldIngotInfoResponse 金元宝明细
 */
public class GoldIngotInfoResponse implements Serializable {

    public String description;
    public String id;
    public String info_complete_time;
    public String score;
    public int type;

    /**
     * Takes the first 10 characters and turns dashes into dots, so "YYYY-MM-DD hh:mm" gives
     * "YYYY.MM.DD"; null, empty or shorter input returns "".
     */
    public String getDateString() {
        if (TextUtils.isEmpty(info_complete_time) || info_complete_time.length() < 10) {
            return "";
        }

        String result = info_complete_time.substring(0, 10);
        return result.replace("-", ".");
    }
}
