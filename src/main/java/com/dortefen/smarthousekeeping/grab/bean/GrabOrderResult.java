/*
 * Wraps a grab-order response and exposes only its data payload.
 */
package com.dortefen.smarthousekeeping.grab.bean;

public class GrabOrderResult {
    private GrabOrderData data;

    public GrabOrderData getData() {
        return data;
    }

    public void setData(GrabOrderData data) {
        this.data = data;
    }
}
