/*
 * Top of the data.card chain that reaches a VisitorsYesterdayStatisticsBean, where any level may
 * be null.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;

public class VisitorsYesterdayStatisticsResponse implements Serializable {
    public VisitorsYesterdayStatisticsData data;

}
