package com.dortefen.smarthousekeeping.contract.shop;

import com.base.IMvpBaseModel;
import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.DynamicPublishResponse;

/**
 * Fetches pre-publish data for a shop dynamic post. The model loads from a url with a backPiFlag.
 * The presenter has success and error hooks, plus extra and toast callbacks. The view shows a
 * DynamicPublishResponse.
 */
public interface ShopDynamicPrePubContract {

    public interface Presenter extends IMvpBasePresenter {

        void getShopDynamicPrePubData();

        void callBackExtra(DynamicPublishResponse response);

        void callBackToast(String toast);

        void onPrePubDataSuccess(DynamicPublishResponse response);

        void onPrePubDataError(String errorMessage);

        void onJudgePrePubLimit(String backPiFlag);

        /**
         * Takes no arguments and returns nothing, so whatever it resets is internal to the
         * presenter.
         */
        void clear();
    }

    public interface View extends IMvpBaseView {

        void showShopDynamicPrePubData(DynamicPublishResponse response);

    }

    public interface Model extends IMvpBaseModel  {

        void loadPrePubData(String url, String backPiFlag);

    }
}
