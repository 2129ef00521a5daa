/*
 * Lists the single reward entries of one group shown by GoldIngotAwardAdapter, with each entry's
 * description and score. setData copies the entries into the adapter's own list and refreshes the
 * whole list.
 */
package com.dortefen.smarthousekeeping.adapter.welfare;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.welfare.GoldIngotInfoResponse;

import java.util.ArrayList;

public class GoldIngotInfoAdapter extends RecyclerView.Adapter<GoldIngotInfoAdapter.GoldIngotInfoHolder> {

    private final ArrayList<GoldIngotInfoResponse> mDate = new ArrayList<>();

    @Override
    public GoldIngotInfoHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gold_ingot_info, null, false);
        return new GoldIngotInfoHolder(view);
    }

    /**
     * Clears before adding, so calling it twice with the same entries shows them once rather than
     * doubling the rows; the list passed in must be non-null.
     */
    public void setData(ArrayList<GoldIngotInfoResponse> list) {
        mDate.clear();
        mDate.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GoldIngotInfoHolder viewHolder, int position) {
        final GoldIngotInfoResponse bean = mDate.get(position);
        viewHolder.tvRebateDesc.setText(bean.description);
        // The score is followed by the unit "通宝", so a score of 20 is shown as "20通宝".
        viewHolder.tvRebateScore.setText(bean.score + "通宝");
    }

    @Override
    public int getItemCount() {
        return mDate == null ? 0 : mDate.size();
    }

    /**
     * Static holder that looks up the two text views once, when the row is inflated.
     */
    static class GoldIngotInfoHolder extends RecyclerView.ViewHolder {

        private final TextView tvRebateDesc;
        private final TextView tvRebateScore;

        public GoldIngotInfoHolder(View itemView) {
            super(itemView);
            tvRebateDesc = itemView.findViewById(R.id.tv_rebate_desc);
            tvRebateScore = itemView.findViewById(R.id.tv_rebate_score);
        }
    }
}
