/*
 * Grow-up item holding a list of ShangXuanYuanBean entries in items.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import com.dortefen.smarthousekeeping.bean.shop.ShangXuanYuanBean;

import java.util.ArrayList;

public class MerchantSchoolBean extends BaseGrowUpBean {
    public ArrayList<ShangXuanYuanBean> items;
}
