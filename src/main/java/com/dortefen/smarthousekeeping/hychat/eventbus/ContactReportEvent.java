package com.dortefen.smarthousekeeping.hychat.eventbus;

/**
 * 刷新留电
 *
 */
public class ContactReportEvent {
}
