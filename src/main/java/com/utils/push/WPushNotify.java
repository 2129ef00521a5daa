/*
 * Holds only constants: the channel id and the name users see for that channel.
 */
package com.utils.push;

/**
 * The notification channel that push and chat notifications are posted on.
 */
public class WPushNotify {
    public static final String CHANNEL_ID = "merchant_push";
    public static final String CHANNEL_NAME_CHAT = "消息通知";
}
