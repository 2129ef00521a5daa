/*
 * Serializable wrapper holding one WelFareDetail, the prize record with its pictures and
 * descriptions, behind a getter and setter.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import java.io.Serializable;

/**
 * 类名：WelFareDetailResponse.java
 * 描述：WelFare图片显示和文字描述 详情实体类
 */
public class WelFareDetailResponse implements Serializable {
    private WelFareDetail data;

    public WelFareDetail getData() {
        return data;
    }

    public void setData(WelFareDetail data) {
        this.data = data;
    }

}
