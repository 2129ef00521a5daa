/*
 * Builds a multi-section feed in which each BaseGrowUpBean's getItemType picks both the layout and
 * the holder class. getItemViewType reads the type from the bean, getViewHolderByViewType maps it
 * to one of five holders or a default one, and the holder binds the bean. Binding is delegated
 * entirely to the holder. A full bind calls onBindView, and a bind with a payload calls
 * onRefreshView, so holders must handle both.
 */
package com.dortefen.smarthousekeeping.adapter.growup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.growup.BaseGrowUpBean;
import com.dortefen.smarthousekeeping.holder.growup.AchieveFlowViewHolder;
import com.dortefen.smarthousekeeping.holder.growup.BannerViewHolder;
import com.dortefen.smarthousekeeping.holder.growup.BaseGrowUpViewHolder;
import com.dortefen.smarthousekeeping.holder.growup.BusinessTopViewHolder;
import com.dortefen.smarthousekeeping.holder.growup.DefaultViewHolder;
import com.dortefen.smarthousekeeping.holder.growup.MerchantSchoolViewHolder;
import com.dortefen.smarthousekeeping.holder.growup.MerchantStoryViewHolder;

import java.util.List;

/**
 * 成长页面 Adapter
 */
public class GrowUpAdapter extends RecyclerView.Adapter<BaseGrowUpViewHolder> {

    /**
     * These values must match what the beans return from getItemType; any other value falls
     * through to the default layout.
     */
    public static final int TYPE_ACHIEVE_FLOW = 1; // 累计成交
    public static final int TYPE_MERCHANT_SCHOOL = 2; // 商户大学
    public static final int TYPE_MERCHANT_STORY = 3; // 商户故事
    public static final int TYPE_BUSINESS_TOP = 4; // 财务服务
    public static final int TYPE_BUSINESS_SIGLE = 5; // 顶部单个展示类广告

    /**
     * Inflation uses this context instead of the parent's, so the item views take the theme of the
     * context passed in.
     */
    private final Context mContext;
    private final List<BaseGrowUpBean> mGrowUpBeanList;

    public GrowUpAdapter(Context context, List<BaseGrowUpBean> growUpBeanList) {
        mContext = context;
        mGrowUpBeanList = growUpBeanList;
    }

    @Override
    public BaseGrowUpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolderByViewType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseGrowUpViewHolder holder, int position) {
        // RecyclerView binds through the payload overload below, which no longer calls this one,
        // so this method runs only when invoked directly.
        holder.onBindView(mGrowUpBeanList.get(position));
    }

    @Override
    public void onBindViewHolder(BaseGrowUpViewHolder holder, int position, List<Object> payloads) {
        BaseGrowUpBean growUpBean = mGrowUpBeanList.get(position);
        // A plain notifyItemChanged(pos) arrives with empty payloads and gets a full onBindView.
        // notifyItemChanged(pos, anything) gets onRefreshView, and the payload's contents are
        // ignored.
        if (payloads.isEmpty()) {
            holder.onBindView(growUpBean);
        } else {
            holder.onRefreshView(growUpBean);
        }
    }

    /**
     * Each type inflates its own layout into parent without attaching it, as RecyclerView
     * requires. For example, type 3 gives MerchantStoryViewHolder, while type 0 or 6 gives
     * DefaultViewHolder.
     */
    private BaseGrowUpViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {
        BaseGrowUpViewHolder baseViewHolder;
        switch (viewType) {
            case TYPE_ACHIEVE_FLOW: {
                // 累计成交
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_grow_up_achieve_flow, parent, false);
                baseViewHolder = new AchieveFlowViewHolder(view);
            }
                break;
            case TYPE_MERCHANT_SCHOOL: {
                // 商户大学
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_grow_up_merchant_school, parent, false);
                baseViewHolder = new MerchantSchoolViewHolder(view);
            }
                break;
            case TYPE_MERCHANT_STORY: {
                // 商户故事
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_grow_up_merchant_story, parent, false);
                baseViewHolder = new MerchantStoryViewHolder(view);
            }
                break;
            case TYPE_BUSINESS_TOP: {
                // 财务服务
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_grow_up_top_service, parent, false);
                baseViewHolder = new BusinessTopViewHolder(view);
            }
                break;
            case TYPE_BUSINESS_SIGLE: {
                // 顶部单个展示类广告
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_grow_up_banner, parent, false);
                baseViewHolder = new BannerViewHolder(view);
            }
                break;
            default: {
                // 默认布局
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_grow_up_default, parent, false);
                baseViewHolder = new DefaultViewHolder(view);
            }
                break;
        }
        return baseViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list, the base implementation's value of 0 is returned, and 0 also
        // falls to the default holder.
        if (mGrowUpBeanList != null && mGrowUpBeanList.size() > 0) {
            return mGrowUpBeanList.get(position).getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mGrowUpBeanList == null ? 0 : mGrowUpBeanList.size();
    }
}
