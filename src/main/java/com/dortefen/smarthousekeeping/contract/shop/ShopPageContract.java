package com.dortefen.smarthousekeeping.contract.shop;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.shop.BusinessPlatformResponse;
import com.dortefen.smarthousekeeping.bean.shop.DataDisclosureBean;
import com.dortefen.smarthousekeeping.bean.shop.HintCardResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeMyShopData;
import com.dortefen.smarthousekeeping.bean.shop.HomeResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeTitleData;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageScoreBean;
import com.dortefen.smarthousekeeping.bean.shop.jiedan.DingDanData;

/**
 * Feeds a shop home page made of separate cards. The Presenter has one void request per card plus
 * asyncLoadShopData. The View has a fresh method per card data type. OnShopListener has an
 * onRefresh method per card along with success, failure, error and toast hooks, so each card can
 * be requested and redrawn on its own.
 */
public interface ShopPageContract {

    interface Presenter extends IMvpBasePresenter {

        void asyncLoadShopData();

        void getShopData();

        void getHomeTitleData();

        void getBusinessPlatform();

        void getDataDisclosure();

        /**
         * Order data has no Response bean; freshOrder and onReFreshOrder take DingDanData.
         */
        void getOrderData();

        void getHomeMyShopData();

        /**
         * Two void, parameterless hint-card calls; only HintCardResponse reaches freshHintCard and
         * onRefreshHintCard.
         */
        void geHintCardParams();

        void geHintCard();

        void getShopPageScore();
    }

    interface View extends IMvpBaseView {

        void freshShop(HomeResponse response);

        void freshHomeTitle(HomeTitleData data);

        void freshHomeMyShopData( HomeMyShopData data);

        void freshShopPageScore( ShopPageScoreBean bean);

        void freshBusinessPlatform( BusinessPlatformResponse data);

        void freshDataDisclosureCard(DataDisclosureBean response);

        void freshOrder( DingDanData response);

        void freshHintCard(HintCardResponse response);

    }

    /**
     * Each onRefresh method takes the same type as the View's matching fresh method, so a result
     * can be handed on unchanged.
     */
    interface OnShopListener {

        void onShopSuccess(HomeResponse response);

        /**
         * onFailure and onError both take just a message string, and showToast takes the text to
         * display.
         */
        void onFailure(String errorMsg);

        void showToast( String message);

        void onError(String errorMsg);

        void onRefreshShopPageScore(ShopPageScoreBean bean);

        void onRefreshBusinessPlatform(BusinessPlatformResponse response);

        void onRefreshDataDisclosureCard( DataDisclosureBean response);

        void onReFreshOrder (DingDanData response);

        void onRefreshHintCard( HintCardResponse response);

        void onRefreshHomeTitle( HomeTitleData data);

        void onRefreshHomeMyShopData( HomeMyShopData data);

    }
}
