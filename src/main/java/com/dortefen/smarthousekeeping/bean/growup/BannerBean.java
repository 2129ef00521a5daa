/*
 * Grow-up item carrying a list of strings in items.
 */
package com.dortefen.smarthousekeeping.bean.growup;

import java.util.ArrayList;

public class BannerBean extends BaseGrowUpBean {
    public ArrayList<String> items;
}
