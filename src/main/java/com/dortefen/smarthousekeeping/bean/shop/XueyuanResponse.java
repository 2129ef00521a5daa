/*
 * Wraps a list of ShangXuanYuanBean under data; the list reference is stored and returned as is,
 * and is null until set.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class XueyuanResponse implements Serializable {
    private ArrayList<ShangXuanYuanBean> data;

    public ArrayList<ShangXuanYuanBean> getData() {
        return data;
    }

    public void setData(ArrayList<ShangXuanYuanBean>  data) {
        this.data = data;
    }
}
