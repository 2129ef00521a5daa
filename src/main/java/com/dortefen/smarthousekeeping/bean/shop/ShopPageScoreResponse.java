/*
 * Wraps one ShopPageScoreBean under data; getData returns null when the payload is absent.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

public class ShopPageScoreResponse implements Serializable {

    private ShopPageScoreBean data;

    public ShopPageScoreBean getData() {
        return data;
    }

    public void setData(ShopPageScoreBean data) {
        this.data = data;
    }
}
