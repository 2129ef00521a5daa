/*
 * Serializable wrapper holding one WelfareData payload, the scores and activity list, via getter
 * and setter.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;

public class WelfareResponse implements Serializable {
    private WelfareData data;

    public WelfareData getData() {
        return data;
    }

    public void setData(WelfareData data) {
        this.data = data;
    }
}
