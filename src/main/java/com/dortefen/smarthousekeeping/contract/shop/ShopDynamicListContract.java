package com.dortefen.smarthousekeeping.contract.shop;

import com.base.IMvpBaseModel;
import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.DynamicPublishBean;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicListBean;

import java.util.ArrayList;

/**
 * Three-layer contract for a shop's dynamic-post list. The View sets up its title bar and list and
 * shows states. The Presenter pages data and runs select, refresh, stick and info actions, keyed
 * by a backPiFlag string and often a post id. The Model has a load method for each of these.
 * Presenter and Model both expose getShopDynamicList as an ArrayList. The Presenter's
 * refreshComplete, setNoMore and setToFirst share names and signatures with View methods.
 */
public interface ShopDynamicListContract {
    public interface Presenter extends IMvpBasePresenter {

        void getShopDynamicListData(int page);

        void openSelect(String[]selectCates);

        void getDynamicSelcatesData(String backPiFlag);

        void getDynamicSellocalData(String backPiFlag, String cateIds, String localIds);

        void getDynamicRefreshData(String backPiFlag);

        void getDynamicStickData(String backPiFlag,String postId);

        void getynamicInfoData(String backPiFlag,String postId);

        ArrayList<ShopDynamicListBean> getShopDynamicList();

        /**
         * Result hooks with no data arguments; onError alone carries a message string.
         */
        void onSuccess();

        void onEmptyData();

        void onError(String errorMsg);

        void refresh();

        void refreshComplete();

        void setNoMore(boolean noMore);

        void setToFirst();

    }

    public interface View extends IMvpBaseView {

        void initTitleBar();

        void showSelect(String[] selectCates);

        void notifyDataSetChanged();

        void configRecyclerView();

        void showEmptyView();

        void showNoNetView();

        void refreshComplete();

        void setNoMore(boolean noMore);

        void setToFirst();

        void clearPrePubPresenter();

        void gotoShopDynamicPrePub(DynamicPublishBean publishBean);
    }

    public interface Model extends IMvpBaseModel {

        /**
         * Takes a backPiFlag as well as the page number, while the presenter's
         * getShopDynamicListData takes only the page.
         */
        void loadDynamicListData(String backPiFlag,int page );

        void loadDynamicSelcatesData(String backPiFlag);

        void loadDynamicSellocalData(String backPiFlag,String cateIds,String localIds);

        /**
         * Unlike the presenter's getDynamicRefreshData, this load takes a post id rather than a
         * backPiFlag.
         */
        void loadDynamicRefreshData(String postId);

        void loadDynamicStickData(String backPiFlag,String postId);

        void loadDynamicInfoData(String backPiFlag,String postId);


        ArrayList<ShopDynamicListBean> getShopDynamicList();

    }
}
