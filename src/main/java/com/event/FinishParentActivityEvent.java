package com.event;

/**
 * Asks the activity that opened the current page to finish.
 */
public class FinishParentActivityEvent {
}
