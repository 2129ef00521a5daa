package com.utils.eventbus;

/**
 * Common parent of the action events posted on EventBus.
 */
public class BaseActionEvent {
}
