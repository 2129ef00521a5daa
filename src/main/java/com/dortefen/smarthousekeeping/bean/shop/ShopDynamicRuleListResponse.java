/*
 * Wraps a list of ShopDynamicRuleBean in data, with a fixed serialVersionUID so serialized
 * instances stay readable while the field layout is compatible.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopDynamicRuleListResponse implements Serializable {

    private static final long serialVersionUID = -2215004080308984654L;

    private ArrayList<ShopDynamicRuleBean> data;

    public ArrayList<ShopDynamicRuleBean> getData() {
        return data;
    }

    public void setData(ArrayList<ShopDynamicRuleBean> data) {
        this.data = data;
    }
}
