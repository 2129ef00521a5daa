/*
 * isHavaData tests shopResponse for null: a new instance gives false, setShopResponse(answer)
 * makes it true, and setShopResponse(null) makes it false again.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

/**
 * What one load of the shop home page gathered; it has data once the shop answer is in.
 */
public class HomeResponse implements Serializable {
    private ShopDataResponse shopResponse;

    public void setShopResponse(ShopDataResponse shopResponse) {
        this.shopResponse = shopResponse;
    }

    public ShopDataResponse getShopResponse() {
        return shopResponse;
    }

    public boolean isHavaData() {
        return shopResponse != null;
    }
}
