/*
 * Wraps a ShopPublishRuleBean under data and uses the same pinned serialVersionUID of -1 as that
 * bean.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

public class ShopPublishRuleResponse implements Serializable {
    private static final long serialVersionUID = -1L;

    private ShopPublishRuleBean data;

    public ShopPublishRuleBean getData() {
        return data;
    }

    public void setData(ShopPublishRuleBean data) {
        this.data = data;
    }
}
