/*
 * Builds the outer list of the all-services screen. adapterData turns CommonBean categories into
 * typed rows, and each bound row gets a four-column grid run by its own CommonAdapter. The adapter
 * also holds the state those grids share: the edit flag, and the edit list whose entry 0 is the
 * chosen services. CommonAdapter and EnableAdapter change that list, then call adapterData or
 * notifyDataSetChanged here. isEdit starts true and the grids read entry 0 in edit mode, so
 * setmEditBean must run before rows bind.
 */
package com.dortefen.smarthousekeeping.adapter.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.shop.AllServiceActivity;
import com.dortefen.smarthousekeeping.bean.service.AllServiceTypeBean;
import com.dortefen.smarthousekeeping.bean.service.CommonBean;

import java.util.ArrayList;
import java.util.List;

public class AllServiceAdapter extends RecyclerView.Adapter {

    /**
     * Row type for the category with symbol "zjcy"; CommonAdapter caps its grid at four cells.
     * Both row types share one layout and one holder.
     */
    public static final int TYPE_COMMEN_ZUIJING = 1;
    public static final int TYPE_COMMEN = 2;

    private final List<AllServiceTypeBean> mData;
    private boolean isEdit = true;
    private final AllServiceActivity activity;
    private List<CommonBean> mBaseBean;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public List<CommonBean> getmBaseBean() {
        return mBaseBean;
    }

    public void setmBaseBean(List<CommonBean> mBaseBean) {
        this.mBaseBean = mBaseBean;
    }

    public List<CommonBean> getmEditBean() {
        return mEditBean;
    }

    public void setmEditBean(List<CommonBean> mEditBean) {
        this.mEditBean = mEditBean;
    }

    /**
     * Entry 0's content is the chosen list. EnableAdapter mirrors it index for index, and
     * CommonAdapter adds to it and removes from it.
     */
    private List<CommonBean> mEditBean;

    public AllServiceAdapter(AllServiceActivity activity, List<CommonBean> bean) {
        this.activity = activity;
        if(bean != null){
            mData = new ArrayList<>();
            adapterData(mBaseBean);
        } else {
            mData = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolderByViewType(parent, viewType);
    }

    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_all_service_common, parent, false);
        switch (viewType) {
            case TYPE_COMMEN_ZUIJING:
            case TYPE_COMMEN:
                return new CommonVH(itemView);
        }
        return null;
    }

    private class CommonVH extends RecyclerView.ViewHolder {
        private final LinearLayout llRoot;
        private final TextView tvTitle;
        private final RecyclerView rvData;

        public CommonVH(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.ll_root);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rvData = itemView.findViewById(R.id.rv_data);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonVH) {
            bindCommon(holder, position);
        }
    }

    private void bindCommon(@NonNull RecyclerView.ViewHolder holder, int position){
        AllServiceTypeBean bean = mData.get(position);
        CommonBean data = (CommonBean) bean.getData();

        // Rows are recycled, so each bind sets visibility both ways. An empty category collapses
        // with GONE instead of showing a stale grid.
        if(data != null && data.getContent() != null && data.getContent().size()>0){
            CommonVH viewHolder = (CommonVH) holder;
            viewHolder.llRoot.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(data.getTitle());
            viewHolder.rvData.setLayoutManager(new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false));

            CommonAdapter adapter =null;
            // Type 1 caps the inner grid at four cells; every other row shows all its content. A
            // new adapter is made on each bind, so the grid follows the current edit state.
            if(bean.getType()==1){
                adapter = new CommonAdapter(activity, data.getContent(),1,AllServiceAdapter.this);
            } else {
                adapter = new CommonAdapter(activity, data.getContent(),2,AllServiceAdapter.this);
            }
            viewHolder.rvData.setAdapter(adapter);
        }else {
            CommonVH viewHolder = (CommonVH) holder;
            viewHolder.llRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(mData != null && mData.size() > 0){
            return mData.get(position).getType();
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Rebuilds the rows: it clears them, then adds one row for each category from index 1 on that
     * has non-empty content, typed 1 for symbol "zjcy" and 2 otherwise. For example, [chosen,
     * A(zjcy, 3 items), B(empty), C(5 items)] gives A as type 1 and C as type 2. A null list keeps
     * the current rows, and callers still need notifyDataSetChanged.
     */
    public void adapterData(List<CommonBean> bean){
        if(bean == null) return;
        mData.clear();
        // Starting at 1 leaves out entry 0, the chosen list, so it gets no row.
        for(int i = 1; i<bean.size(); i++){
            AllServiceTypeBean selfBean = new AllServiceTypeBean();
            if("zjcy".equals(bean.get(i).getSymbol()) && bean.get(i).getContent()!=null && bean.get(i).getContent().size()>0){
                selfBean.setType(TYPE_COMMEN_ZUIJING);
                selfBean.setName(bean.get(i).getTitle());
                selfBean.setData(bean.get(i));
                this.mData.add(selfBean);
            } else if(bean.get(i).getContent()!=null && bean.get(i).getContent().size()>0){
                selfBean.setType(TYPE_COMMEN);
                selfBean.setName(bean.get(i).getTitle());
                selfBean.setData(bean.get(i));
                this.mData.add(selfBean);
            }
        }
    }

}
