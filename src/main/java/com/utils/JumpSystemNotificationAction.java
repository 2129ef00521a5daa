/*
 * Holds one jump string set in the constructor and returned unchanged by getJump.
 */
package com.utils;

/**
 * 跳转到系统消息界面的事件类
 **/
public class JumpSystemNotificationAction {
    private final String jump;

    public JumpSystemNotificationAction(String jumpInfo) {
        jump = jumpInfo;
    }

    public String getJump() {
        return jump;
    }
}
