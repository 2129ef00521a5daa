/*
 * Holds one jump string given at construction; getJump returns it unchanged.
 */
package com.utils;

/**
 * 跳转到信息列表的界面的事件类
 **/
public class JumpInfoListAction {
    private final String jump;

    public JumpInfoListAction(String jumpInfo) {
        jump = jumpInfo;
    }

    public String getJump() {
        return jump;
    }
}
