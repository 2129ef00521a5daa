/*
 * Event that holds only the msgId of the custom card message to remove from the message list.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/**
* 删除其他app发送的msg消息列表，为接收到其他app发送的消息
 */
public class DeleteCustomCardEvent {
    public String msgId;

    public DeleteCustomCardEvent(String msgId) {
        this.msgId = msgId;
    }
}
