/*
 * Binds one shop-page card from a DataDisclosureBean carried in ShopPageTypeBean.getData(). It
 * sets the title and the "more" text, and a tap on "more" goes through AuthCheckUtils with the
 * bean's more url. It then rebuilds the row of cells from the bean's list. Refresh and bind run
 * the same code, so each call redraws the whole card.
 */
package com.dortefen.smarthousekeeping.holder.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.DataDisclosureBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.utils.AuthCheckUtils;

import java.util.List;

/**
 * The data-disclosure card of the shop page: a title, a "more" link to the full report and one
 * name/value cell per figure of the report.
 */
public class DataDisclosureHolder extends BaseViewHolder {

    private final TextView mTvTitle;
    private final TextView mTvMore;
    private final LinearLayout mLlItems;

    public DataDisclosureHolder(View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_data_disclosure_title);
        mTvMore = itemView.findViewById(R.id.tv_data_disclosure_more);
        mLlItems = itemView.findViewById(R.id.ll_data_disclosure_items);
    }

    @Override
    public void onBindView(ShopPageTypeBean bean) {
        // A null bean or data of another type returns at once and leaves whatever the holder last
        // showed.
        if (bean == null || !(bean.getData() instanceof DataDisclosureBean)) {
            return;
        }
        final DataDisclosureBean data = (DataDisclosureBean) bean.getData();
        mTvTitle.setText(data.getTitle());
        mTvMore.setText(data.getMoreText());
        // The lambda captures this bind's data, so each rebind replaces the listener with one for
        // the newest url.
        mTvMore.setOnClickListener(v -> AuthCheckUtils.authCheck(v.getContext(), null, data.getMoreUrl()));
        // Old cells are removed before any new ones are added. Without this, each rebind would
        // append a second set of cells. A null list therefore leaves the row empty rather than
        // stale.
        mLlItems.removeAllViews();
        List<DataDisclosureBean.Item> items = data.getList();
        if (items == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (DataDisclosureBean.Item item : items) {
            // The cell is inflated against mLlItems without attaching, so it gets that parent's
            // layout params. addView then adds it once.
            View cell = inflater.inflate(R.layout.item_data_disclosure_cell, mLlItems, false);
            ((TextView) cell.findViewById(R.id.tv_data_disclosure_value)).setText(item.getValue());
            ((TextView) cell.findViewById(R.id.tv_data_disclosure_name)).setText(item.getName());
            mLlItems.addView(cell);
        }
    }

    @Override
    public void onRefreshView(ShopPageTypeBean bean) {
        onBindView(bean);
    }
}
