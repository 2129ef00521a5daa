package com.soldavik.saas.event;

/**
 * Asks the SaaS home to load its drawer (name, tools, status) again, e.g. after a sign-in page closes.
 */
public class RequestDrawerInfoEvent {
}
