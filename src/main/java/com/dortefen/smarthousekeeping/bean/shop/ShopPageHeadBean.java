/*
 * Groups a ShopCreditMapBean and a RedDotBean for a page header. Unlike the ShopCreditMapBean it
 * holds, this class does not implement Serializable.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import com.dortefen.smarthousekeeping.utils.RedDotBean;

public class ShopPageHeadBean {

    private ShopCreditMapBean creditMapBean;
    private RedDotBean redDotBean;

    public ShopCreditMapBean getCreditMapBean() {
        return creditMapBean;
    }

    public void setCreditMapBean(ShopCreditMapBean creditMapBean) {
        this.creditMapBean = creditMapBean;
    }

    public RedDotBean getRedDotBean() {
        return redDotBean;
    }

    public void setRedDotBean(RedDotBean redDotBean) {
        this.redDotBean = redDotBean;
    }

}
