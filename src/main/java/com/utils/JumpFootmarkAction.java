/*
 * Holds a single jump string set once in the constructor and returned by getJump.
 */
package com.utils;

public class JumpFootmarkAction {
    private final String jump;

    public JumpFootmarkAction(String jumpExt) {
        jump = jumpExt;
    }

    public String getJump() {
        return jump;
    }
}
