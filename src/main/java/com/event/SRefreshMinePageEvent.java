package com.event;

/**
 * Asks the SaaS mine page to reload.
 */
public class SRefreshMinePageEvent {
}
