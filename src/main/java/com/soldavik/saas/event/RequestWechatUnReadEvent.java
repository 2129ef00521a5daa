package com.soldavik.saas.event;

/**
 * Asks the SaaS home cards to fetch the unread chat count again.
 */
public class RequestWechatUnReadEvent {
}
