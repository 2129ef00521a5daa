/*
 * Turns search results into typed rows for the check-all screen. adapterData stores the list, and
 * chargeData wraps each non-null item in a ShopPageTypeBean whose type is
 * BusinessSearchItemTypeEnum.getIdByName of the item's module type. RecyclerView reads that type
 * back through getItemViewType to choose a holder: types 1, 2 and 3 get their own layouts and
 * holders, which also receive the activity, the search key and the tag "checkAll", and every other
 * type falls to a default layout. Binding hands the whole bean to the holder's onBindView.
 */
package com.dortefen.smarthousekeeping.adapter.shangji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.BusinessSearchCheckAllActivity;
import com.dortefen.smarthousekeeping.bean.BusinessSearchBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.holder.search.BusinessSearchBocHolder;
import com.dortefen.smarthousekeeping.holder.search.BusinessSearchCallHolder;
import com.dortefen.smarthousekeeping.holder.search.BusinessSearchTraceHolder;
import com.dortefen.smarthousekeeping.holder.shop.ShopPageDefaultViewHolder;
import com.dortefen.smarthousekeeping.utils.BusinessSearchItemTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 商济搜索页-查看所有adapter
 */
public class BusinessSearchCheckAllListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final BusinessSearchCheckAllActivity mContext;

    /**
     * Rows actually displayed; rebuilt in place by chargeData and never reassigned, so it is never
     * null.
     */
    private final List<ShopPageTypeBean> mData = new ArrayList<>();

    private final String mSearchKey;

    /**
     * Passed to each typed holder so they can tell this screen apart from the search list, which
     * passes "searchList".
     */
    private final String from = "checkAll";

    private List<BusinessSearchBean.Data> mBusinessSearchData;

    public BusinessSearchCheckAllListAdapter(BusinessSearchCheckAllActivity context, String searchKey) {
        this.mContext = context;
        this.mSearchKey = searchKey;
    }

    private void chargeData() {
        // A null or empty list returns before the clear, so the rows from the previous call stay
        // on screen.
        if (mBusinessSearchData == null || mBusinessSearchData.size() == 0) {
            return;
        }
        mData.clear();
        for (int i = 0; i < mBusinessSearchData.size(); i++) {
            BusinessSearchBean.Data data = mBusinessSearchData.get(i);
            // Null entries are skipped, so the row count can be lower than the source size; for
            // example five items with one null give four rows.
            if (data == null) {
                continue;
            }
            ShopPageTypeBean bean = new ShopPageTypeBean();
            int idByName = BusinessSearchItemTypeEnum.getIdByName(data.getModuleType());
            bean.setData(data);
            bean.setType(idByName);
            mData.add(bean);
        }
        // A full refresh, since the whole row list was rebuilt.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = getViewHolderByViewType(parent, viewType);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindView(mData.get(position));
    }

    private BaseViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 1:
                View bocView = LayoutInflater.from(mContext).inflate(R.layout.item_business_search_boc, parent, false);
                holder = new BusinessSearchBocHolder(bocView, mContext, mSearchKey, from);
                break;
            case 2:
                View callView = LayoutInflater.from(mContext).inflate(R.layout.item_business_search_call, parent, false);
                holder = new BusinessSearchCallHolder(callView, mContext, mSearchKey, from);
                break;
            case 3:
                View traceView = LayoutInflater.from(mContext).inflate(R.layout.item_business_search_trace, parent, false);
                holder = new BusinessSearchTraceHolder(traceView, mContext, mSearchKey, from);
                break;
            default:
                View defaultView = LayoutInflater.from(mContext).inflate(R.layout.item_business_search_default, parent, false);
                holder = new ShopPageDefaultViewHolder(defaultView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With no rows getItemCount is zero and RecyclerView does not ask for types, so this
        // fallback to the base type is only a guard.
        if (mData == null || mData.size() <= 0) {
            return super.getItemViewType(position);
        } else {
            return mData.get(position).getType();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Entry point for new results; it keeps the reference and rebuilds the rows at once.
     */
    public void adapterData(List<BusinessSearchBean.Data> responseData) {
        mBusinessSearchData = responseData;
        chargeData();
    }
}
