/*
 * Wraps one immutable jump string passed to the constructor; getJump returns it.
 */
package com.utils;

public class JumpGrabAction {
  private final String jump;

  public JumpGrabAction(String jumpGrab) {
    jump = jumpGrab;
  }

  public String getJump() {
    return jump;
  }
}
