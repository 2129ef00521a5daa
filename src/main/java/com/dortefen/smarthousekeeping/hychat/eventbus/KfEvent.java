/*
 * Event that wraps a single string, mData, passed through unchanged from the constructor.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

public class KfEvent {
    public String mData;

    public KfEvent(String data) {
        this.mData = data;
    }
}
