/*
 * Holds yesterday's two view counts as ints, which default to 0, along with the category and city
 * names they belong to.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;

public class VisitorsYesterdayStatisticsBean implements Serializable {
    public int    lastLocalNum;//昨日同城浏览 其实是所有的浏览
    public int    lastFreeNum;//昨日查看
    public String cateName;//品类
    public String cityName;//城市
}
