/*
 * Binds the manager card's figures as rows: TSItemAdapter does all the binding, and this subclass
 * only fixes the element type and passes the row layout item_ts_data_row.
 */
package com.ralbevex.tripartitesaas.adapter;

import android.content.Context;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.bean.home.TSSMManagerCardListBean;

import java.util.List;

/**
 * Figures of the manager's data card, one row per figure.
 */
public class TSShopOwnerDataManagerListAdapter extends TSItemAdapter<TSSMManagerCardListBean.ItemsDTO> {

    public TSShopOwnerDataManagerListAdapter(Context context, List<TSSMManagerCardListBean.ItemsDTO> data) {
        super(context, data, R.layout.item_ts_data_row);
    }
}
