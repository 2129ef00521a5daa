package com.dortefen.smarthousekeeping.hychat.entity.serviceaccount;

/**
 * One entry of a service account's shortcut menu.
 */
public class ServiceAccountShortCutConfigItemBean {
}
