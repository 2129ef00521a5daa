/*
 * Top-level wrapper whose data field carries the whole ShopDataResponse; getData returns null if
 * it was never set.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

public class ShopResponse implements Serializable {

    private ShopDataResponse data;

    public ShopDataResponse getData() {
        return data;
    }

    public void setData(ShopDataResponse data) {
        this.data = data;
    }

}
