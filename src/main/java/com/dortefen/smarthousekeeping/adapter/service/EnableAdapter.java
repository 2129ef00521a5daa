/*
 * Shows the chosen services as a reorderable list, kept index for index with entry 0 of the parent
 * adapter's edit list. Tapping a cell removes it from both lists. Dragging, through
 * DragHelperCallback, calls onItemMove, which applies the same swaps to both lists. After a
 * removal, both adapters refresh and the activity redraws its edit view.
 */
package com.dortefen.smarthousekeeping.adapter.service;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.netbean.RouterCommonBean;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.shop.AllServiceActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Collections;
import java.util.List;

public class EnableAdapter extends RecyclerView.Adapter<EnableAdapter.MyViewHolder> implements IItemMoveListener {

    /**
     * Must keep the same length and order as getmEditBean().get(0).getContent(), because removals
     * and moves change both lists at the same index.
     */
    private List<RouterCommonBean> mDatas;
    private final AllServiceActivity mActivity;
    private final AllServiceAdapter mBaseAdapter;

    public List<RouterCommonBean> getmDatas() {
        return mDatas;
    }

    /**
     * A list set here must already match the parent's chosen list index for index.
     */
    public void setmDatas(List<RouterCommonBean> mDatas) {
        this.mDatas = mDatas;
    }

    public EnableAdapter(AllServiceActivity activity, List<RouterCommonBean> data, AllServiceAdapter baseAdapter) {
        mActivity = activity;
        mDatas = data;
        this.mBaseAdapter = baseAdapter;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_service_enable_recycleview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Glide.with(mActivity)
                .load(mDatas.get(position).getNorIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.shop_icon_default)//设置加载时显示的默认图片
                .error(R.mipmap.shop_icon_default)//设置加载失败时显示的图片
                .into(holder.ivIcon);
        holder.tvTitle.setText(mDatas.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The position comes from the holder's current adapter position, which follows
                // moves made by dragging as well as removals.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removing the same index from both lists keeps them aligned; otherwise later taps
                // and moves would hit the wrong item.
                mDatas.remove(pos);
                mBaseAdapter.getmEditBean().get(0).getContent().remove(pos);
                // The parent is refreshed too, so CommonAdapter grids rebind and show this item's
                // add badge again. adapterData is not needed because it skips entry 0, so the
                // category rows are unchanged.
                EnableAdapter.this.notifyDataSetChanged();
                mBaseAdapter.notifyDataSetChanged();
                mActivity.initEditView(null,false);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * item 被移动时响应函数
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A move is done as adjacent swaps, so the items in between shift by one. Moving from 1 to
        // 3 swaps (1,2) then (2,3), turning [a,b,c,d] into [a,c,d,b]. Each swap is applied to the
        // parent's chosen list as well.
        Log.e("AllServiceActivity","onItemMove()");
        //排序逻辑处理
        if (fromPosition < toPosition) {

            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
                Collections.swap(mBaseAdapter.getmEditBean().get(0).getContent(), i, i + 1);
            }

        } else {

            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
                Collections.swap(mBaseAdapter.getmEditBean().get(0).getContent(), i, i - 1);
            }

        }

        Log.i("AllServiceActivity","mDatas:"+new Gson().toJson(mDatas));

        Log.i("AllServiceActivity","fromPosition:"+fromPosition+",toPosition"+toPosition);

        // notifyItemMoved matches the shift-by-one result of the swaps, so the list animates
        // without a full rebind.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Drag start and end leave the view unchanged, because both listener methods are empty.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements ItemDragVHListener{

        private final TextView tvTitle;
        private final ImageView ivRemove;
        private final ImageView ivIcon;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_text);
            ivRemove = view.findViewById(R.id.iv_operator);
            ivIcon = view.findViewById(R.id.iv_logo);
        }

        /**
         * item 选中时 响应
         */
        @Override
        public void onItemSelected() {

        }

        /**
         * item 释放时 响应
         */
        @Override
        public void onItemFinished() {

        }

    }
}
