package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ShopPageTypeBean<T> implements Serializable {
    private int type;
    private Data data;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

    }
}
