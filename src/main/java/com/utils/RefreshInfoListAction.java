package com.utils;

/**
 * Asks the post lists to reload.
 */
public class RefreshInfoListAction {
}
