package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class HomeResponse implements Serializable {
    private ShopDataResponse shopResponse;
    private boolean havaData;

    public void setShopResponse(ShopDataResponse shopResponse) {
        this.shopResponse = shopResponse;
    }

    public ShopDataResponse getShopResponse() {
        return shopResponse;
    }

    public boolean isHavaData() {
        return havaData;
    }
}
