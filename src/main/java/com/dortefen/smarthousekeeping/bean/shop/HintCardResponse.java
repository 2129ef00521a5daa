/*
 * Outer layer of the to-do answer: getData() leads to the heading and cards, or is null when
 * unset.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

/**
 * Answer of the to-do cards request.
 */
public class HintCardResponse implements Serializable {
    private HintCardDataResponse data;

    public HintCardDataResponse getData() {
        return data;
    }

    public void setData(HintCardDataResponse data) {
        this.data = data;
    }
}
