/*
 * Shows the salesman's header figures in columns through TSItemAdapter; only the element type
 * differs from TSShopOwnerHeaderAdapter, which passes the same item_ts_figure layout, so both
 * headers look alike.
 */
package com.ralbevex.tripartitesaas.adapter;

import android.content.Context;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.bean.home.TSSMStatisticsCardItemsBean;

import java.util.List;

/**
 * Figures of the salesman's statistics header, one figure per column.
 */
public class TSShopSaleHeaderAdapter extends TSItemAdapter<TSSMStatisticsCardItemsBean.SMStatisticsCardItemsDTO> {

    public TSShopSaleHeaderAdapter(Context context, List<TSSMStatisticsCardItemsBean.SMStatisticsCardItemsDTO> data) {
        super(context, data, R.layout.item_ts_figure);
    }
}
