/*
 * Serializable wrapper carrying a single WelfareActive payload through a getter and setter, with
 * no further logic.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;

/**
 * 类名：WelfareActiveResponse.java
 * 描述：激励活动Response
 */
public class WelfareActiveResponse implements Serializable {

    private WelfareActive data;

    public WelfareActive getData() {
        return data;
    }

    public void setData(WelfareActive data) {
        this.data = data;
    }
}
