package com.utils;

/**
 * Asks the home page to show the business list tab.
 */
public class JumpBusinessListAction {
}
