/*
 * Adds a tip string and three icon strings (unableIcon, pressIcon, norIcon) to the fields
 * inherited from ShopGridBaseBean; each has a plain getter and setter with no default, so an unset
 * value reads back as null.
 */
package com.dortefen.smarthousekeeping.bean.shop;

public class ShopCommonBean extends ShopGridBaseBean {

    private String tip;
    private String unableIcon;
    private String pressIcon;
    private String norIcon;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUnableIcon() {
        return unableIcon;
    }

    public void setUnableIcon(String unableIcon) {
        this.unableIcon = unableIcon;
    }

    public String getPressIcon() {
        return pressIcon;
    }

    public void setPressIcon(String pressIcon) {
        this.pressIcon = pressIcon;
    }

    public String getNorIcon() {
        return norIcon;
    }

    public void setNorIcon(String norIcon) {
        this.norIcon = norIcon;
    }
}
