package com.utils.eventbus;

/**
 * Posted on EventBus as a signal; it carries no data.
 */
public class CollegePaySuccessEvent {
}
