/*
 * Serializable envelope that exposes one Result400Bean through getData and setData.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;

public class Request400Response implements Serializable {
    private Result400Bean data;

    public Result400Bean getData() {
        return data;
    }

    public void setData(Result400Bean data) {
        this.data = data;
    }
}
