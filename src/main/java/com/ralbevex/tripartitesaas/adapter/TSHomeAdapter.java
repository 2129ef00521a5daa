/*
 * Keeps the home cards in its own list and maps each card's type string to a view type by its
 * index in TYPES, which picks the holder and layout. Full binds go through the holder's
 * onBindView; a change notified with the REFRESH payload goes to onRefreshView instead, which
 * TSHomeActivity uses for backlog updates.
 */
package com.ralbevex.tripartitesaas.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.activity.TSHomeActivity;
import com.ralbevex.tripartitesaas.bean.TSShopOwnerTypeBean;
import com.ralbevex.tripartitesaas.holder.TSBaseViewHolder;
import com.ralbevex.tripartitesaas.holder.TSShopManagerHolder;
import com.ralbevex.tripartitesaas.holder.TSShopOwnerBacklogHolder;
import com.ralbevex.tripartitesaas.holder.TSShopOwnerBannerHolder;
import com.ralbevex.tripartitesaas.holder.TSShopOwnerHeaderHolder;
import com.ralbevex.tripartitesaas.holder.TSShopSaleHeaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the tripartite home in server order, each kind with its holder. A change with the
 * REFRESH payload refreshes the card (onRefreshView) instead of binding it again.
 */
public class TSHomeAdapter extends RecyclerView.Adapter<TSBaseViewHolder> {

    /**
     * Card type strings as the server sends them in "type"; TSHomeActivity uses the same keys for
     * its bean classes.
     */
    public static final String BD_STATISTICS = "BDStatisticsCard";
    public static final String BD_TODO_ORDER = "BDTodoOrderCard";
    public static final String ORDER_REMIND = "OrderRemindCard";
    public static final String SM_STATISTICS = "SMStatisticsCard";
    public static final String SM_MANAGER = "SMManagerCard";
    /**
     * A unique marker object; payloads.contains finds it by identity, since Object.equals compares
     * references.
     */
    public static final Object REFRESH = new Object();

    /**
     * The index into this array is the view type number, turned back into a type string by
     * onCreateViewHolder.
     */
    private static final String[] TYPES = {BD_STATISTICS, BD_TODO_ORDER, ORDER_REMIND, SM_STATISTICS, SM_MANAGER};

    private final TSHomeActivity mActivity;
    private final List<TSShopOwnerTypeBean> mData = new ArrayList<>();

    public TSHomeAdapter(TSHomeActivity activity) {
        mActivity = activity;
    }

    public void setData(List<TSShopOwnerTypeBean> data) {
        // The given list is copied, so the caller's list can change later without affecting the
        // adapter.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<TSShopOwnerTypeBean> getData() {
        // The live list is returned; a caller that changes it must notify the adapter itself, as
        // TSHomeActivity does.
        return mData;
    }

    @Override
    public int getItemViewType(int position) {
        String type = mData.get(position).getType();
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        // An unknown type becomes 0, the BD_STATISTICS view type.
        return 0;
    }

    @Override
    public TSBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (TYPES[viewType]) {
            case BD_TODO_ORDER:
                return new TSShopOwnerBacklogHolder(inflate(inflater, R.layout.ts_card_backlog, parent), mActivity);
            case ORDER_REMIND:
                return new TSShopOwnerBannerHolder(inflate(inflater, R.layout.ts_card_banner, parent));
            case SM_STATISTICS:
                return new TSShopSaleHeaderHolder(inflate(inflater, R.layout.ts_card_sale_header, parent));
            case SM_MANAGER:
                return new TSShopManagerHolder(inflate(inflater, R.layout.ts_card_manager, parent), mActivity);
            // BD_STATISTICS, and so any unknown type, uses the owner header holder.
            default:
                return new TSShopOwnerHeaderHolder(inflate(inflater, R.layout.ts_card_owner_header, parent));
        }
    }

    private static View inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself.
        return inflater.inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(TSBaseViewHolder holder, int position) {
        holder.onBindView(mActivity, mData.get(position));
    }

    @Override
    public void onBindViewHolder(TSBaseViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list, as in a plain notify, falls back to the full bind.
        if (payloads.contains(REFRESH)) {
            holder.onRefreshView(mData.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
