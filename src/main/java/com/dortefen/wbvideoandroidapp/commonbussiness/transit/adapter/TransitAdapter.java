/*
 * Shows transit choices in a RecyclerView and, after any click, leaves only the clicked item
 * selected. A full bind sets the name, checked state, image and background. A click clears every
 * selected item, marks the clicked one and sends the payload "refresh_select_status", so the
 * payload overload rebinds just the radio state and background. It then reports the choice to the
 * listener. Items with index 0 show a static image at natural size with a gray pair of
 * backgrounds; all others load a GIF that fills the frame and get a corner highlight when
 * selected.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.transit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.wbvideoandroidapp.common.thirdparty.ImageUtil;
import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wbvideoandroidapp.commonbussiness.transit.model.TransitItemInfo;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class TransitAdapter extends RecyclerView.Adapter<TransitViewHolder> {

    private final Context mContext;
    /**
     * Starts empty, so getItemCount is 0 before setData. setData assigns the caller's list
     * directly, so later changes to that list show up on the next bind.
     */
    private List<TransitItemInfo> mTransitList = new ArrayList<>();
    private OnTransitSelectedListener mTransitSelectedListener;

    public TransitAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<TransitItemInfo> transitList) {
        // Rebinds every row, since the new list may differ in size and order from the old one.
        mTransitList = transitList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TransitViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_transit_view, viewGroup, false);
        return new TransitViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TransitViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full rebind. Otherwise only the first payload is checked, and any
        // payload other than "refresh_select_status" leaves the row as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String obj = payloads.get(0).toString();
            TransitItemInfo transitItemInfo = mTransitList.get(position);
            if ("refresh_select_status".equals(obj)) {
                holder.transitNameRb.setChecked(transitItemInfo.isSelect());

                changeTransitBg(holder, transitItemInfo);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TransitViewHolder holder, int i) {
        // Captured as final so the click listener below can report and refresh this exact row.
        final int position = i;
        final TransitItemInfo transitItemInfo = mTransitList.get(position);
        holder.transitNameRb.setText(transitItemInfo.getTransitResName());
        holder.transitNameRb.setChecked(transitItemInfo.isSelect());

        ViewGroup.LayoutParams lp = holder.transitImage.getLayoutParams();
        // Index 0 keeps its drawable at natural size. Every other index fills the frame and is
        // loaded through loadGifImage with transit_fade passed along.
        if (transitItemInfo.getIndex() == 0) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            holder.transitImage.setImageResource(transitItemInfo.getTransitResId());
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            ImageUtil.getInstance().loadGifImage(mContext, holder.transitImage,
                    transitItemInfo.getTransitResId(), R.drawable.transit_fade);
        }
        // Re-applying the params makes the width and height change take effect, since a recycled
        // holder may carry the other kind's sizing.
        holder.transitImage.setLayoutParams(lp);

        changeTransitBg(holder, transitItemInfo);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Clearing comes before selecting, so clicking the already selected row clears it
                // and selects it again, refreshing that row twice.
                resetTransitSelectStatus();
                transitItemInfo.setSelect(true);
                notifyItemChanged(position, "refresh_select_status");
                if (mTransitSelectedListener != null) {
                    mTransitSelectedListener.onTransitSelected(position, transitItemInfo);
                }
            }
        });
    }

    private void changeTransitBg(@NonNull TransitViewHolder holder, TransitItemInfo transitItemInfo) {
        // Picks one of four backgrounds. Index 0 uses the gray normal or select drawable; every
        // other index uses the selected corner or transparent.
        if (transitItemInfo.getIndex() != 0) {
            if (transitItemInfo.isSelect()) {
                holder.transitFl.setBackgroundResource(R.drawable.transit_corner_selected);
            } else {
                holder.transitFl.setBackgroundResource(R.drawable.transparent);
            }
        } else {
            if (transitItemInfo.isSelect()) {
                holder.transitFl.setBackgroundResource(R.drawable.transit_empty_corner_gray_select);
            } else {
                holder.transitFl.setBackgroundResource(R.drawable.transit_empty_corner_gray_normal);
            }
        }
    }

    private void resetTransitSelectStatus() {
        // Walks the whole list but notifies only rows that were selected; for example, with row 3
        // selected, only row 3 gets the payload refresh.
        for (int i = 0; i < mTransitList.size(); i++) {
            TransitItemInfo info = mTransitList.get(i);
            if (info.isSelect()) {
                info.setSelect(false);
                notifyItemChanged(i, "refresh_select_status");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mTransitList.size();
    }

    public void setTransitSelectedListener(OnTransitSelectedListener listener) {
        mTransitSelectedListener = listener;
    }

    /**
     * Called only after the adapter has updated its own selection state and queued the row
     * refresh.
     */
    public interface OnTransitSelectedListener {
        void onTransitSelected(int index, TransitItemInfo transitItemInfo);
    }
}
