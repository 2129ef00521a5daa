/*
 * Carries the id and the two phone strings from a phone invitation card click to the subscribers
 * of this event.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/**
 * 电话邀请卡片点击事件
 *
 */
public class CallPhoneEvent {
    public long id;
    public String bPhone;
    public String cPhone;

    public CallPhoneEvent(long id, String bPhone, String cPhone) {
        this.id = id;
        this.bPhone = bPhone;
        this.cPhone = cPhone;
    }
}
