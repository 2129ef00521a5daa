/*
 * Serializable wrapper holding one OperaterOrderData payload behind a getter and setter, with no
 * extra logic.
 */
package com.dortefen.smarthousekeeping.bean.shop.jiedan;

import java.io.Serializable;

public class OperaterOrderResponse implements Serializable{
    private OperaterOrderData data;

    public OperaterOrderData getData() {
        return data;
    }

    public void setData(OperaterOrderData data) {
        this.data = data;
    }
}
