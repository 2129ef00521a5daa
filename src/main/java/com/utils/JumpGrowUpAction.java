package com.utils;

/**
 * Asks the home page to show the growth tab.
 */
public class JumpGrowUpAction {
}
