/*
 * Holds the last, current and next week boundaries and scores, a list of gold ingot entries and an
 * int state, all as public fields. Each section method formats a week's start and end through
 * StringUtil.getDateString and joins them with a dash.
 */
package com.dortefen.smarthousekeeping.bean.welfare;

import com.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类名：GoldIngotListResponse.java
 * 描述：GoldIngotListResponse 金元宝列表实体类
 */
public class GoldIngotListResponse implements Serializable {

    public String currentWeekEndData;
    public String currentWeekScore;
    public String currentWeekStartData;
    public ArrayList<GoldIngotInfoResponse> data;
    public String lastWeekEndDate;
    public String nextWeekEndData;

    public String lastWeekScore;
    public String lastWeekStartDate;
    public String nextWeekStartData;
    public int state;


    /**
     * Result is formatted start, "-", formatted end; the output for null or malformed input
     * depends on StringUtil.getDateString.
     */
    public String getLastDateSection() {
        return StringUtil.getDateString(lastWeekStartDate) + "-" + StringUtil.getDateString(lastWeekEndDate);
    }

    public String getCurrentDateSection() {
        return StringUtil.getDateString(currentWeekStartData) + "-" + StringUtil.getDateString(currentWeekEndData);
    }

    public String getNextDateSection() {
        return StringUtil.getDateString(nextWeekStartData) + "-" + StringUtil.getDateString(nextWeekEndData);
    }

}
