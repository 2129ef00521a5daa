package com.utils.eventbus;

/**
 * Posted on EventBus with one string: the id or value that changed.
 */
public class FristPromoteFirstSuccessEvent {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
