/*
 * Grow-up item holding a list of BusinessBean entries in items.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import java.util.ArrayList;

public class BusinessTopBean extends BaseGrowUpBean {
    public ArrayList<BusinessBean> items;
}
