/*
 * Grow-up item holding a list of BusinessBean entries, shaped like BusinessTopBean.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import java.util.ArrayList;

public class BusinessSigleBean extends BaseGrowUpBean {
    public ArrayList<BusinessBean> items;
}
