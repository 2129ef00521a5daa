package com.dortefen.smarthousekeeping.hychat.eventbus;

/**
 * 通知msgitem刷新状态
 *
 */
public class MsgStatusUpdateEvent {
}
