/*
 * Shows a list of tags, one text label per TagListBean value. The list is fixed when the
 * constructor runs and is only read afterward.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.TagListBean;

import java.util.List;

public class CommonTagListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    /**
     * The list given to the constructor is kept as-is; a null list gives 0 rows.
     */
    private final List<TagListBean> mData;

    public CommonTagListAdapter(Context context, List<TagListBean> data) {
        this.mContext = context;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonTagListHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_common_tag_list_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommonTagListHolder oneHolder = (CommonTagListHolder) holder;

        // Each row shows only the bean's value text.
        oneHolder.tv_tag.setText(mData.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class CommonTagListHolder extends RecyclerView.ViewHolder {

        TextView tv_tag;
        LinearLayout ll_tag;

        public CommonTagListHolder(@NonNull View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            ll_tag = itemView.findViewById(R.id.ll_tag);
        }
    }
}
