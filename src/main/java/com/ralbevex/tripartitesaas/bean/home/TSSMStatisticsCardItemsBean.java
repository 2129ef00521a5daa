/*
 * Models the salesman's statistics card: one headline title and value, and below it a list of
 * figures that add nothing to TSItemDTO.
 */
package com.ralbevex.tripartitesaas.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The salesman's statistics card: the month's signed amount above one figure per column.
 */
public class TSSMStatisticsCardItemsBean implements Serializable {

    private String mainTitle;
    private String mainValue;
    private List<SMStatisticsCardItemsDTO> sMStatisticsCardItems;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getMainValue() {
        return mainValue;
    }

    /**
     * The getter keeps the field's lowercase s, getsMStatisticsCardItems; its list feeds
     * TSShopSaleHeaderAdapter.
     */
    public List<SMStatisticsCardItemsDTO> getsMStatisticsCardItems() {
        return sMStatisticsCardItems;
    }

    public static class SMStatisticsCardItemsDTO extends TSItemDTO {
    }
}
