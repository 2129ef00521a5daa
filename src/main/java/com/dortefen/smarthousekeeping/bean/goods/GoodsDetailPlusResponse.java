/*
 * Wraps one GoodsDetailPlusBean in a package-private data field, which is read and written through
 * getData and setData.
 */
package com.dortefen.smarthousekeeping.bean.goods;

public class GoodsDetailPlusResponse {
    GoodsDetailPlusBean data;

    public GoodsDetailPlusBean getData() {
        return data;
    }

    public void setData(GoodsDetailPlusBean data) {
        this.data = data;
    }
}
