/*
 * Carries one jump string, fixed at construction and read back by getJump.
 */
package com.utils;

public class JumpExtendAction {
    private final String jump;

    public JumpExtendAction(String jumpExt) {
        jump = jumpExt;
    }

    public String getJump() {
        return jump;
    }
}
