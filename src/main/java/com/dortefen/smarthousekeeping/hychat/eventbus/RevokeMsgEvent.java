/*
 * Event that carries the MessageInfo of a revoked message in a public data field.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;

/**
 * 撤销消息事件
 *
 */
public class RevokeMsgEvent {
    public MessageInfo data;

    public RevokeMsgEvent(MessageInfo data) {
        this.data = data;
    }
}
