/*
 * Immutable event that carries only a text name; receivers tell events apart by comparing
 * getMsg().
 */
package com.dortefen.wbvideoandroidapp.common.event;

/**
 * A named notice of the video module on EventBus ("switch_environment", "login_success" ...).
 */
public class MessageEvent {
    private final String msg;

    public MessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
