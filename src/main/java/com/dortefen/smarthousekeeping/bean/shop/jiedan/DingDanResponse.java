/*
 * Serializable wrapper for one DingDanData payload, which in turn carries the URLs and order list.
 */
package com.dortefen.smarthousekeeping.bean.shop.jiedan;

import java.io.Serializable;

public class DingDanResponse implements Serializable {
    private DingDanData data;

    public DingDanData getData() {
        return data;
    }

    public void setData(DingDanData data) {
        this.data = data;
    }
}
