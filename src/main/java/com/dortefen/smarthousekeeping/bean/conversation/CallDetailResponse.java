/*
 * Serializable envelope that exposes one CallDetailBean through getData and setData and is null
 * until set.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import com.netbean.CallDetailBean;

import java.io.Serializable;

/**
 * 类型
 **/
public class CallDetailResponse implements Serializable {
    private CallDetailBean data;

    public CallDetailBean getData() {
        return data;
    }

    public void setData(CallDetailBean data) {
        this.data = data;
    }
}
