package com.dortefen.smarthousekeeping.contract.shop;

import com.base.IMvpBaseModel;
import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicRuleBean;

import java.util.ArrayList;

/**
 * Shows a shop's dynamic-post rules and records the user's agreement. The model loads rules by
 * backPiFlag and exposes them as an ArrayList. The presenter loads them and saves agreement, and
 * its hooks match the view's list and empty states.
 */
public interface ShopDynamicRuleContract {

    public interface Presenter extends IMvpBasePresenter {

        /**
         * The only method here that returns a value, so the agreement flag is read at once instead
         * of through a callback.
         */
        boolean getAgreeDynamicRule();

        void getShopDynamicRuleData();

        void saveAgreeDynamicRule();

        void onSuccess();

        void onEmptyData();

        void onError(String errorMsg);

    }

    public interface View extends IMvpBaseView {

        void initTitleBar();

        void configRecyclerView();

        void notifyDataSetChanged();

        void showEmptyView();

    }

    public interface Model extends IMvpBaseModel {

        void loadShopDynamicRuleData(String backPiFlag);

        ArrayList<ShopDynamicRuleBean> getShopDynamicRuleList();

    }

}
