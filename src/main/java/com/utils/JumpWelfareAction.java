/*
 * Holds one welfare string set in the constructor; getJump returns that same string.
 */
package com.utils;

/**
 * 跳转到福利中心的界面的事件类
 **/
public class JumpWelfareAction {
    private final String welfare;

    public JumpWelfareAction(String welfare) {
        this.welfare = welfare;
    }

    public String getJump() {
        return welfare;
    }
}
