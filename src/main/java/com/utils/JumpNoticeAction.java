/*
 * Holds one jump string given at construction; getJump returns it unchanged.
 */
package com.utils;

public class JumpNoticeAction {
    private final String jump;

    public JumpNoticeAction(String jumpInfo) {
        jump = jumpInfo;
    }

    public String getJump() {
        return jump;
    }
}
