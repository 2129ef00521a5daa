/*
 * One visitor card entry: category and city names, two user ids, a daily view count and a creation
 * time kept as a string.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;

public class VisitorFootprintCardBean implements Serializable {
    public String cateName;//品类名称
    public String cityName;//城市名称
    public long cUserId;
    public int number;//当日浏览数
    public long bUserId;
    public String createTime;//创建时间
}
