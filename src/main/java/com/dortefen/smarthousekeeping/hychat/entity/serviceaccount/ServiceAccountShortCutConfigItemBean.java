/*
 * Two public String fields with no checks; either may be null or empty.
 */
package com.dortefen.smarthousekeeping.hychat.entity.serviceaccount;

/**
 * One entry of a service account's shortcut menu: its text and the page it opens.
 */
public class ServiceAccountShortCutConfigItemBean {
    public String title;
    public String url;
}
