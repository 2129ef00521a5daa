/*
 * Pairs a service's display name with an icon resource id; both fields are public and can be
 * changed.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

/**
 * 服务项的bean
 */

public class HeaderViewBean {
    public String name;//名称
    public int iconRes;//图片资源id

    public HeaderViewBean(String name, int icon) {
        this.name = name;
        this.iconRes = icon;
    }
}
