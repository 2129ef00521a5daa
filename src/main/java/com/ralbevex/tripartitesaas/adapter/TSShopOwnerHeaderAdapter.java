/*
 * Shows the shop owner's header figures in columns through TSItemAdapter; this subclass only fixes
 * the element type and passes item_ts_figure, the layout the salesman's header also uses.
 */
package com.ralbevex.tripartitesaas.adapter;

import android.content.Context;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.bean.home.TSBDStatisticsCardItemsBean;

import java.util.List;

/**
 * Figures of the shop owner's statistics header, one figure per column.
 */
public class TSShopOwnerHeaderAdapter extends TSItemAdapter<TSBDStatisticsCardItemsBean.BDStatisticsCardItemsDTO> {

    public TSShopOwnerHeaderAdapter(Context context, List<TSBDStatisticsCardItemsBean.BDStatisticsCardItemsDTO> data) {
        super(context, data, R.layout.item_ts_figure);
    }
}
