/*
 * Binds business-opportunity rows into a RecyclerView from a list that the adapter owns.
 * adapterData replaces the rows and redraws them all. Each row shows title, content, city plus
 * category, and time. A tap is passed to the listener as the row's position, and the caller maps
 * that position back to its data.
 */
package com.dortefen.smarthousekeeping.hychat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.utils.StringUtil;
import com.view.rollerview.OnItemClickListener;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.BusinessResponse;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Business opportunities (商机): title, content, city and category, time. A tap is handed to the
 * listener with the row's position. source names the page that shows the list ("client",
 * "search", "search_result").
 */
public class BusinessListAdapter extends RecyclerView.Adapter<BusinessListAdapter.BusinessHolder> {
    private final Context mContext;
    private final String mSource;
    /**
     * The adapter's own list: adapterData copies elements into it, so later changes to the
     * caller's list do not show here.
     */
    private final List<BusinessResponse.DataDTO> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public BusinessListAdapter(Context context, String source) {
        // Any Context works here; it is used only to get a LayoutInflater.
        mContext = context;
        mSource = source;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Shows these rows instead of the ones before. */
    public void adapterData(List<BusinessResponse.DataDTO> data) {
        // A null argument clears the rows and still redraws, leaving an empty list.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BusinessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView can add the row itself
        // with the right layout params.
        return new BusinessHolder(LayoutInflater.from(mContext).inflate(R.layout.item_business_list, parent, false));
    }

    @Override
    public void onBindViewHolder(BusinessHolder holder, final int position) {
        BusinessResponse.DataDTO item = mData.get(position);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
        // A null city or category becomes "", and the two are joined with a space. For example,
        // city "Shanghai" with no category shows "Shanghai ", and both null shows " ".
        holder.area.setText(StringUtil.nullReturnDefaultString("", item.getCityName()) + " " + StringUtil.nullReturnDefaultString("", item.getCateName()));
        holder.time.setText(item.getCreateTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (mListener != null) {
                    // position is the one captured at bind. Since adapterData always calls
                    // notifyDataSetChanged, rows are rebound and positions stay current.
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class BusinessHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView area;
        final TextView time;

        BusinessHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_business_title);
            content = itemView.findViewById(R.id.tv_business_content);
            area = itemView.findViewById(R.id.tv_business_area);
            time = itemView.findViewById(R.id.tv_business_time);
        }
    }
}
