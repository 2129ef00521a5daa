package com.dortefen.smarthousekeeping.hychat.eventbus;

/**
 * 点击了解更多热门店铺的通知
 *
 */
public class SendHotShopEvent {
}
