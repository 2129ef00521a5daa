package com.event;

/**
 * Posted when the publish city may have changed.
 */
public class PublishCityEvent {
}
