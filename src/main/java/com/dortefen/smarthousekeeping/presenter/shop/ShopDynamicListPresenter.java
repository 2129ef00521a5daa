/*
 * Drives a paged list of shop dynamics. The view asks for pages, pinning, info, refresh and
 * location or category data through this presenter, and each request goes to ShopDynamicListModel.
 * The model calls back here to show toasts, the empty view or the no-more state, or to ask for a
 * redraw. The list itself is held by the model and read through getShopDynamicList. A refresh
 * scrolls the view to the top and broadcasts a DynamicPostEvent on the default EventBus.
 */
package com.dortefen.smarthousekeeping.presenter.shop;

import android.app.Activity;

import com.utils.eventbus.DynamicPostEvent;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicListBean;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicListContract;
import com.dortefen.smarthousekeeping.model.shop.ShopDynamicListModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ShopDynamicListPresenter implements ShopDynamicListContract.Presenter {
    private final ShopDynamicListContract.Model mModel;
    private final ShopDynamicListContract.View mView;
    private final Activity mActivity;

    public ShopDynamicListPresenter(Activity activity, ShopDynamicListContract.View view) {
        mView = view;
        mActivity = activity;
        // The model gets this presenter so it can deliver its results through the callback methods
        // below.
        mModel = new ShopDynamicListModel(activity,this);
    }

    @Override
    public ArrayList<ShopDynamicListBean> getShopDynamicList() {
        // Returns whatever list reference the model holds; nothing is copied here.
        return mModel.getShopDynamicList();
    }

    @Override
    public void onError(String desc) {
        mView.showToast(desc);
    }

    @Override
    public void onSuccess() {
        // Success carries no data here; the view is only told to redraw.
        mView.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // The order is fixed: first reset the view to its first item, then post the event to any
        // subscribers, then show a fixed success toast.
        mView.setToFirst();
        EventBus.getDefault().post(new DynamicPostEvent());
        mView.showToast("刷新成功");
    }

    @Override
    public void setToFirst() {
        mView.setToFirst();
    }

    @Override
    public void onEmptyData() {
        mView.showEmptyView();
    }

    @Override
    public void getShopDynamicListData(int pageIndex) {
        // Each page request pairs the page index with a fixed list endpoint. Paging results come
        // back through onSuccess, onEmptyData, setNoMore and refreshComplete.
        mModel.loadDynamicListData("https://shopapp.example/app/shop/dynamic/list",pageIndex);
    }

    @Override
    public void refreshComplete() {
        mView.refreshComplete();
    }

    @Override
    public void setNoMore(boolean noMore) {
        mView.setNoMore(noMore);
    }

    @Override
    public void getDynamicStickData(String type, String dynamicId) {
        mModel.loadDynamicStickData(type, dynamicId);
    }

    @Override
    public void getynamicInfoData(String src, String infoId) {
        mModel.loadDynamicInfoData(src, infoId);
    }

    @Override
    public void getDynamicRefreshData(String infoId) {
        mModel.loadDynamicRefreshData(infoId);
    }

    @Override
    public void getDynamicSellocalData(String cate_id, String sublocal_id, String local_id) {
        mModel.loadDynamicSellocalData(cate_id, sublocal_id, local_id);
    }

    @Override
    public void getDynamicSelcatesData(String sublocal_id) {
        mModel.loadDynamicSelcatesData(sublocal_id);
    }

    @Override
    public void openSelect(String[] data) {
        // Opens a selection UI built from the given strings.
        mView.showSelect(data);
    }

}
