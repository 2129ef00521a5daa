/*
 * Serializable wrapper for one WelfareExchangeData payload.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;

/**
 * 类名：WelfareExchangeResponse.java
 * 描述：WelfareExchangeResponse  兑换成功后的实体类
 */
public class WelfareExchangeResponse implements Serializable {

    /**
     * Package-private, so code in this package can read or replace it without the getter and
     * setter.
     */
    WelfareExchangeData data;

    public WelfareExchangeData getData() {
        return data;
    }

    public void setData(WelfareExchangeData data) {
        this.data = data;
    }
}
