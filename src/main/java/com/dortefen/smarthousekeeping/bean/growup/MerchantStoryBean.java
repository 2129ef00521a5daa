/*
 * Grow-up item holding a list of BusinessStoryBean entries in items.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import com.dortefen.smarthousekeeping.bean.shop.BusinessStoryBean;

import java.util.ArrayList;

public class MerchantStoryBean extends BaseGrowUpBean {
    public ArrayList<BusinessStoryBean> items;
}
