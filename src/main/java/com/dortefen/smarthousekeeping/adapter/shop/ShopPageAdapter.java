/*
 * Builds the shop home page as a RecyclerView of typed rows, at most one row per type constant.
 * Each adapterData overload turns one kind of response into a ShopPageTypeBean, mostly through
 * ShopHomeBeanParseHelper, and stores it in mTypeBeans under its type key. refreshData then
 * rebuilds mShopPageData from that map in ascending key order, so the rows present appear as
 * entrance, my shop, disclosure, hint card, business platform, banner score whatever order the
 * data arrives in. The per-type overloads then redraw only their own row with a payload, which
 * onBindViewHolder routes to onRefreshView instead of a full bind.
 */
package com.dortefen.smarthousekeeping.adapter.shop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.shop.DataDisclosureBean;
import com.dortefen.smarthousekeeping.bean.shop.HintCardDataResponse;
import com.dortefen.smarthousekeeping.bean.shop.HintCardResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeMyShopData;
import com.dortefen.smarthousekeeping.bean.shop.HomeResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeTitleData;
import com.dortefen.smarthousekeeping.bean.shop.ShopBannerListBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopDataResponse;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageBannerScoreDataBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageScoreBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageTypeBean;
import com.dortefen.smarthousekeeping.holder.BaseViewHolder;
import com.dortefen.smarthousekeeping.holder.shop.BannerScoreViewHolder;
import com.dortefen.smarthousekeeping.holder.shop.BusinessPlatformViewHolder;
import com.dortefen.smarthousekeeping.holder.shop.DataDisclosureHolder;
import com.dortefen.smarthousekeeping.holder.shop.EntranceListVH;
import com.dortefen.smarthousekeeping.holder.shop.MyShopViewHolder;
import com.dortefen.smarthousekeeping.holder.shop.ShopPageDefaultViewHolder;
import com.dortefen.smarthousekeeping.holder.shop.TodoListViewHolder;
import com.dortefen.smarthousekeeping.utils.LogUtils;
import com.dortefen.smarthousekeeping.utils.ShopHomeBeanParseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页adapter
 */
public class ShopPageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_TOUBANNER = 1;
    public static final int TYPE_MY_SHOP = 2;
    public static final int TYPE_DATA_DISCLOSURE = 3;
    public static final int TYPE_HINT_CARD = 4;
    public static final int TYPE_BUSINESS_PLATFORM = 5;
    public static final int TYPE_BANNER_SCORE = 6;
    /**
     * Keyed by the TYPE_ constants. SparseArrayCompat keeps its keys sorted, and append on an
     * existing key replaces that key's bean, so each type holds at most one row; 7 is only the
     * starting capacity.
     */
    private final SparseArrayCompat<ShopPageTypeBean> mTypeBeans = new SparseArrayCompat<>(7);
    /**
     * Flat copy of mTypeBeans that backs adapter positions; only refreshData rebuilds it.
     */
    private final List<ShopPageTypeBean> mShopPageData;
    private final Activity mContext;
    private final HomeResponse mHomeResponse;
    private final Fragment mFragment;
    private final ShopHomeBeanParseHelper beanParseHelper;
    /**
     * Set in onAttachedToRecyclerView; until then the visibility lookups return -1 and
     * notifyItemByType redraws no rows.
     */
    private RecyclerView mRecyclerView;

    public ShopPageAdapter(Fragment fragment, Activity context, HomeResponse response) {
        mContext = context;
        mFragment = fragment;
        beanParseHelper = new ShopHomeBeanParseHelper();
        // beanParseHelper and mShopPageData must exist before adapterData runs, because
        // adapterData goes on to refreshData. A null response leaves an empty list and an empty
        // HomeResponse.
        if (response != null) {
            mHomeResponse = response;
            mShopPageData = new ArrayList<>();
            adapterData(response);
        } else {
            mHomeResponse = new HomeResponse();
            mShopPageData = new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolderByViewType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBindView(mShopPageData.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload, such as the one sent by notifyItemByType, asks the holder for a
        // light refresh of views it already holds rather than a full bind.
        ShopPageTypeBean bean = mShopPageData.get(position);
        if (payloads.isEmpty()) {
            holder.onBindView(bean);
            return;
        }
        holder.onRefreshView(bean);
    }

    /**
     * The position argument carries the view type passed on from onCreateViewHolder. Each known
     * type inflates its own layout against the parent without attaching it; an unknown type is
     * logged and gets the default holder, so the list still renders.
     */
    private BaseViewHolder getViewHolderByViewType(ViewGroup viewGroup, int position) {
        BaseViewHolder holder;
        switch (position) {
            case TYPE_TOUBANNER:
                View entranceList = LayoutInflater.from(mContext).inflate(R.layout.item_shop_page_item_entrance, viewGroup, false);
                holder = new EntranceListVH(entranceList);
                break;
            case TYPE_MY_SHOP:
                View myShopView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_home_my_shop, viewGroup, false);
                holder = new MyShopViewHolder(myShopView, mContext);
                break;
            case TYPE_DATA_DISCLOSURE:
                View disclosureView = LayoutInflater.from(mContext).inflate(R.layout.item_data_disclosure, viewGroup, false);
                holder = new DataDisclosureHolder(disclosureView);
                break;
            case TYPE_HINT_CARD:
                View hintCard = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_todo_container, viewGroup, false);
                holder = new TodoListViewHolder(hintCard);
                break;
            case TYPE_BUSINESS_PLATFORM:
                View businessPlatformLayout = LayoutInflater.from(mContext).inflate(R.layout.item_shop_page_business_platform, viewGroup, false);
                holder = new BusinessPlatformViewHolder(businessPlatformLayout);
                break;
            case TYPE_BANNER_SCORE:
                View bannerScoreLayout = LayoutInflater.from(mContext).inflate(R.layout.item_shop_page_banner_score, viewGroup, false);
                holder = new BannerScoreViewHolder(bannerScoreLayout);
                break;
            default:
                LogUtils.e("lc", "OnCreateViewHolder --> default : " + position);
                View defaultView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_page_default, viewGroup, false);
                holder = new ShopPageDefaultViewHolder(defaultView);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty getItemCount is 0, so this branch is not reached for a real row;
        // the super value 0 would map to the default holder.
        if (mShopPageData != null && mShopPageData.size() > 0) {
            return mShopPageData.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mShopPageData == null ? 0 : mShopPageData.size();
    }

    //有序的 待办
    public void adapterData(HintCardResponse hintCardResponse) {
        // A new hint-card bean replaces any earlier one. refreshData may already issue a full
        // refresh if the row count changed; the targeted notice then redraws the row in place if
        // it is on screen.
        ShopPageTypeBean<HintCardDataResponse> listTypeBean = beanParseHelper.getHintCardListTypeBean(hintCardResponse);
        mTypeBeans.append(TYPE_HINT_CARD, listTypeBean);
        refreshData();
        notifyItemByType(TYPE_HINT_CARD);
    }

    //有序的 数据透明
    public void adapterData(DataDisclosureBean disclosureBean) {
        ShopPageTypeBean<DataDisclosureBean> bean = beanParseHelper.getDataDisclosureTypeBean(disclosureBean);
        mTypeBeans.append(TYPE_DATA_DISCLOSURE, bean);
        refreshData();
        notifyItemByType(TYPE_DATA_DISCLOSURE);
    }

    //有序的 banner
    public void adapterData(ShopPageScoreBean shopPageScoreBean) {
        // Banner images and score share the type-6 row, so the current bean goes to the helper
        // along with the new score data; adapterData(HomeResponse) does the same from the banner
        // side.
        ShopPageTypeBean lastTypeBean = mTypeBeans.get(TYPE_BANNER_SCORE);
        ShopPageTypeBean<ShopPageBannerScoreDataBean> bean = beanParseHelper.getShopScoreTypeBean(shopPageScoreBean, lastTypeBean);
        mTypeBeans.append(TYPE_BANNER_SCORE, bean);
        refreshData();
        notifyItemByType(TYPE_BANNER_SCORE);
    }

    // 有序 title
    public void adapterData(HomeTitleData homeTitleData) {
        // The title row needs no parsing, so its bean is built here, with TYPE_TOUBANNER as the
        // type that getItemViewType reads back.
        ShopPageTypeBean<HomeTitleData> bean = new ShopPageTypeBean<>();
        bean.setData(homeTitleData);
        bean.setType(TYPE_TOUBANNER);
        mTypeBeans.append(TYPE_TOUBANNER, bean);
        refreshData();
        notifyItemByType(TYPE_TOUBANNER);
    }

    //有序的 我的小店
    public void adapterData(HomeMyShopData homeMyShopData) {
        ShopPageTypeBean<HomeMyShopData> bean = beanParseHelper.getHomeMyShopTypeBean(homeMyShopData);
        mTypeBeans.append(TYPE_MY_SHOP, bean);
        refreshData();
        notifyItemByType(TYPE_MY_SHOP);
    }

    /**
     * Only the banner list of the response is used; a missing or empty list leaves the type-6 row
     * as it was. Unlike the per-type overloads, this one ends with a full refresh rather than a
     * single-row notice.
     */
    public void adapterData(HomeResponse homeResponse) {
        if (homeResponse == null) return;
        ShopDataResponse shopResponse = homeResponse.getShopResponse();
        if (shopResponse != null) {
            List<ShopBannerListBean> banners = shopResponse.getBanners();
            if (banners != null && banners.size() > 0) {
                ShopPageTypeBean lastTypeBean = mTypeBeans.get(TYPE_BANNER_SCORE);
                ShopPageTypeBean<ShopPageBannerScoreDataBean> bean = beanParseHelper.getShopPageBannerTypeBean(banners, lastTypeBean);
                mTypeBeans.append(TYPE_BANNER_SCORE, bean);
            }
        }
        refreshData();
        notifyDataSetChanged();
    }

    /**
     * Example: rows for types 1, 2 and 6 exist and a hint card arrives; the list becomes 1, 2, 4,
     * 6, and the size change from 3 to 4 triggers a full refresh. Null beans give no row.
     * Synchronized on the adapter, as notifyItemByType is.
     */
    private synchronized void refreshData() {
        int size = mTypeBeans.size();
        int before = mShopPageData.size();
        mShopPageData.clear();
        for (int i = 0; i < size; i++) {
            int key = mTypeBeans.keyAt(i);
            ShopPageTypeBean typeBean = mTypeBeans.get(key);
            if (typeBean != null) {
                mShopPageData.add(typeBean);
            }
        }
        // A row that comes or goes shifts the rows after it, which a change notice cannot tell.
        if (mShopPageData.size() != before) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    private int getLastVisibleViewPosition() {
        if (mRecyclerView != null) {
            // The cast needs a LinearLayoutManager or a subclass on the attached list; any other
            // manager throws ClassCastException.
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                return layoutManager.findLastVisibleItemPosition();
            }
        }

        // -1 means the adapter is not yet attached or the list has no layout manager.
        return -1;
    }


    /**
     * Same lookup as getLastVisibleViewPosition but for the first visible row, returning -1 under
     * the same conditions.
     */
    private int getFirstVisibleViewPosition() {
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                return layoutManager.findFirstVisibleItemPosition();
            }
        }

        return -1;
    }

    /**
     * Stops at the first row of the given type, since each type has at most one row. Example: the
     * type sits at index 2, so position is 3; with last visible 5 the row is redrawn with payload
     * "1", and with last visible 2 it is skipped and binds fully once scrolled in. A last visible
     * of 0 or -1 also skips, so nothing is redrawn before the list is attached and laid out.
     */
    private synchronized void notifyItemByType(int type) {
        int size = mShopPageData.size();
        for (int i = 0; i < size; i++) {
            ShopPageTypeBean shopPageTypeBean = mShopPageData.get(i);
            if (shopPageTypeBean.getType() == type) {
                int lastVisibleViewPosition = getLastVisibleViewPosition();
                int position = i + 1;
                if (lastVisibleViewPosition > 0 && position <= lastVisibleViewPosition) { //当前view在可视范围内才进行刷新
                    // position counts the list's refresh header; the list adds it to adapter positions itself.
                    notifyItemChanged(i, "1");
                }
                return;
            }
        }
    }
}
