/*
 * Holds one card as a kind string plus an untyped payload, so a single list can carry cards of
 * every kind; a reader has to cast data to the bean that matches type.
 */
package com.ralbevex.tripartitesaas.bean;

import java.io.Serializable;

/**
 * One card of the tripartite home: its kind and its data, parsed into the bean of that kind
 * (see TSHomeActivity).
 */
public class TSShopOwnerTypeBean implements Serializable {

    private String type;
    private Object data;

    public TSShopOwnerTypeBean(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
