/*
 * Wraps one DataDisclosureBean under data, with a getter and setter; data is null until set.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

/**
 * Answer of the data-disclosure request.
 */
public class DataDisclosureResponse implements Serializable {
    private DataDisclosureBean data;

    public DataDisclosureBean getData() {
        return data;
    }

    public void setData(DataDisclosureBean data) {
        this.data = data;
    }
}
