/*
 * Wraps the shop owner's header figures as parsed from the card payload.
 */
package com.ralbevex.tripartitesaas.bean.home;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The shop owner's statistics card (the header): one figure per column.
 */
public class TSBDStatisticsCardItemsBean implements Serializable {

    /**
     * Gson reads this list from the key BDStatisticsCardItems; the nested DTO adds nothing to
     * TSItemDTO, so each figure is only title, value and jumpUrl.
     */
    @SerializedName("BDStatisticsCardItems")
    private List<BDStatisticsCardItemsDTO> bDStatisticsCardItems;

    public List<BDStatisticsCardItemsDTO> getBDStatisticsCardItems() {
        return bDStatisticsCardItems;
    }

    public static class BDStatisticsCardItemsDTO extends TSItemDTO {
    }
}
