/*
 * A mutable row holder: callers set the int type and a data value of any type T, and read both
 * back unchanged.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

/**
 * One row of the shop home page: its type (which also orders the rows) and the card's data.
 */
public class ShopPageTypeBean<T> implements Serializable {
    private int type;
    /**
     * The row is serializable only if the T stored here is serializable too; otherwise Java
     * serialization of the row fails.
     */
    private T data;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
