/*
 * Shows a list of TSItemDTO figures, each row with value and title text in the layout given to the
 * constructor, and routes a tapped row's jump URL to a native page for hysjt links or to a web
 * page otherwise.
 */
package com.ralbevex.tripartitesaas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevex.tripartitesaas.R;
import com.ralbevex.tripartitesaas.bean.home.TSItemDTO;
import com.ralbevex.tripartitesaas.utils.SRouterUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * Figures of the tripartite cards (value above its label); a figure with a page opens it when
 * tapped.
 */
public class TSItemAdapter<T extends TSItemDTO> extends RecyclerView.Adapter<TSItemAdapter.ItemHolder> {

    protected final Context mContext;
    /**
     * The caller's list is kept, not copied; a null list shows no rows.
     */
    private final List<T> mData;
    private final int mLayout;

    public TSItemAdapter(Context context, List<T> data, int layout) {
        mContext = context;
        mData = data;
        mLayout = layout;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the one layout given to the constructor, which must contain the value and
        // title TextViews the holder looks up.
        return new ItemHolder(LayoutInflater.from(mContext).inflate(mLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final T item = mData.get(position);
        // A null entry is left unbound.
        if (item == null) {
            return;
        }
        holder.value.setText(item.getValue());
        holder.title.setText(item.getTitle());
        // The listener captures this row's item, so a recycled holder gets a new one on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                String url = item.getJumpUrl();
                // WmdaAgent.onViewClick runs first, so a tap is passed to it even when no URL
                // follows.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Same prefix rule as SMRouterUtils, but through the tripartite SRouterUtils.
                if (url.startsWith("hysjt")) {
                    SRouterUtils.openNativePage(mContext, url);
                } else {
                    SRouterUtils.openWebPage(mContext, url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView value;
        final TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.tv_ts_item_value);
            title = itemView.findViewById(R.id.tv_ts_item_title);
        }
    }
}
