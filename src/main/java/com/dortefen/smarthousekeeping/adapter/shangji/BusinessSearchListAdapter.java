/*
 * Shows search results as typed rows on the search screen. The result list arrives in the
 * constructor, which converts it at once: each non-null item becomes a ShopPageTypeBean whose type
 * is BusinessSearchItemTypeEnum.getIdByName of its module type. getItemViewType returns that
 * stored type so that onCreateViewHolder picks the matching holder. No method replaces the data
 * later, so a new list needs a new adapter. Types 1 to 3 use the same layouts and holders as the
 * check-all adapter but are tagged "searchList".
 */
package com.dortefen.smarthousekeeping.adapter.shangji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.BusinessSearchActivity;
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
 * 商济搜索页-搜索列表adapter
 */
public class BusinessSearchListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final BusinessSearchActivity mContext;

    private final List<ShopPageTypeBean> mData = new ArrayList<>();

    private final String mSearchKey;

    /**
     * Final and set once; the rows in mData are built from it only in the constructor.
     */
    private final List<BusinessSearchBean.Data> mBusinessSearchData;

    private final String from = "searchList";

    public BusinessSearchListAdapter(BusinessSearchActivity context, String searchKey, List<BusinessSearchBean.Data> data) {
        this.mContext = context;
        this.mSearchKey = searchKey;
        this.mBusinessSearchData = data;
        // Runs before the adapter can be attached, so its notifyDataSetChanged reaches no
        // observers and the rows are simply ready when RecyclerView first asks for them.
        chargeData();
    }

    private void chargeData() {
        // A null or empty list leaves mData empty, giving zero rows.
        if (mBusinessSearchData == null || mBusinessSearchData.size() == 0) {
            return;
        }
        mData.clear();
        for (int i = 0; i < mBusinessSearchData.size(); i++) {
            BusinessSearchBean.Data data = mBusinessSearchData.get(i);
            // A null entry produces no row, so positions refer to mData and not to the source
            // list; for example [a, null, b] gives two rows.
            if (data == null) {
                continue;
            }
            ShopPageTypeBean bean = new ShopPageTypeBean();
            // The returned id serves both as the stored type and as the view type; only 1, 2 and 3
            // have dedicated holders.
            int idByName = BusinessSearchItemTypeEnum.getIdByName(data.getModuleType());
            bean.setData(data);
            bean.setType(idByName);
            mData.add(bean);
        }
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
            // Every other type, including whatever getIdByName returns for an unrecognised module,
            // uses the default layout and holder, which receive neither the key nor the tag.
            default:
                View defaultView = LayoutInflater.from(mContext).inflate(R.layout.item_business_search_default, parent, false);
                holder = new ShopPageDefaultViewHolder(defaultView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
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
}
