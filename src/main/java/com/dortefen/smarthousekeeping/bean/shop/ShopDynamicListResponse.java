/*
 * Wraps a list of ShopDynamicListBean under a single data field; the list is returned as stored
 * and stays null when never set.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopDynamicListResponse implements Serializable {
    private ArrayList<ShopDynamicListBean> data;

    public ArrayList<ShopDynamicListBean> getData() {
        return data;
    }

    public void setData(ArrayList<ShopDynamicListBean> data) {
        this.data = data;
    }
}
