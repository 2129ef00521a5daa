package com.event;

/**
 * Asks the home page to open its drawer.
 */
public class OpenDrawerEvent {
}
