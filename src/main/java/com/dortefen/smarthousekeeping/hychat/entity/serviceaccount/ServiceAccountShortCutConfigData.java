/*
 * data has no setter, so only field-level access can fill it; it is null when never filled.
 */
package com.dortefen.smarthousekeeping.hychat.entity.serviceaccount;

import java.util.List;

/**
 * The server's answer to the service account's shortcut-menu query.
 */
public class ServiceAccountShortCutConfigData {
    private List<ServiceAccountShortCutConfigItemBean> data;

    public List<ServiceAccountShortCutConfigItemBean> getData() {
        return data;
    }
}
