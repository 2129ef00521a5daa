/*
 * Serializable parameter holder with a title name and two show flags. The flags are strings, not
 * booleans, so callers compare their text, and nothing here checks or defaults them.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;

public class ShopCommonListParam implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -3979398136001840947L;
    private String titleName;
    private String isShowClose;
    private String isShowTitleBar;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getIsShowClose() {
        return isShowClose;
    }

    public void setIsShowClose(String isShowClose) {
        this.isShowClose = isShowClose;
    }

    public String getIsShowTitleBar() {
        return isShowTitleBar;
    }

    public void setIsShowTitleBar(String isShowTitleBar) {
        this.isShowTitleBar = isShowTitleBar;
    }
}
