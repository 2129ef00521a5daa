/*
 * Unlike most beans here, neither class implements Serializable, so their instances cannot go
 * through Java serialization, for example as a Serializable Intent extra. Each GoodsItem has an
 * id, title, price and state description, all strings.
 */
package com.dortefen.smarthousekeeping.bean.goods;

import java.util.List;

/** app/goods/list: one page of the merchant's goods. */
public class GoodsListResponse {
    private List<GoodsItem> data;

    public List<GoodsItem> getData() {
        return data;
    }

    public static class GoodsItem {
        private String id;
        private String title;
        private String price;
        private String stateDesc;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getStateDesc() {
            return stateDesc;
        }
    }
}
