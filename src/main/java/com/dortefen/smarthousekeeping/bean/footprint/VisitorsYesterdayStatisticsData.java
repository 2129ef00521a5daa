/*
 * Wraps one VisitorsYesterdayStatisticsBean under the field card.
 */
package com.dortefen.smarthousekeeping.bean.footprint;

import java.io.Serializable;

public class VisitorsYesterdayStatisticsData implements Serializable {
    public VisitorsYesterdayStatisticsBean card;
}
