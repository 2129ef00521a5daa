/*
 * Feeds the shop home screen. Each get method asks ShopPageModel for one section (shop data,
 * orders, hint cards, business platform, score, data disclosure, title, my-shop info) and passes
 * this presenter as the listener. The matching callback then hands the result to the matching view
 * method. The main shop load is timed, so its result is never applied earlier than 500 ms after
 * the request started. Errors from onFailure and onError both end up as view toasts.
 */
package com.dortefen.smarthousekeeping.presenter.shop;

import android.os.Handler;

import com.dortefen.smarthousekeeping.bean.shop.BusinessPlatformResponse;
import com.dortefen.smarthousekeeping.bean.shop.DataDisclosureBean;
import com.dortefen.smarthousekeeping.bean.shop.HintCardResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeMyShopData;
import com.dortefen.smarthousekeeping.bean.shop.HomeResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeTitleData;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageScoreBean;
import com.dortefen.smarthousekeeping.bean.shop.jiedan.DingDanData;
import com.dortefen.smarthousekeeping.contract.shop.ShopPageContract;
import com.dortefen.smarthousekeeping.fragment.shop.ShopFragment;
import com.dortefen.smarthousekeeping.model.shop.ShopPageModel;

public class ShopPagePresenter implements ShopPageContract.Presenter, ShopPageContract.OnShopListener {
    /**
     * The fragment is passed to the model as its context, both at construction and on most
     * requests.
     */
    private final ShopFragment context;
    private final ShopPageContract.View mView;
    private final ShopPageModel mModel;

    public ShopPagePresenter(ShopFragment context, ShopPageContract.View view) {
        this.context = context;
        mView = view;
        mModel = new ShopPageModel(context);
    }

    /**
     * getShopData writes this value and onShopSuccess reads it. Only the latest request time is
     * kept, so overlapping loads are measured from the last one.
     */
    private long reqRefreshShopStartTime = 0l;

    @Override
    public void getShopData() {
        reqRefreshShopStartTime = System.currentTimeMillis();
        mModel.loadShopData(context, this);
    }

    @Override
    public void onShopSuccess(final HomeResponse dataResponse) {
        // Example: a reply 200 ms after the request is posted 500 ms later and shown at about 700
        // ms, while a reply at 800 ms is shown at once.
        if (System.currentTimeMillis() - reqRefreshShopStartTime < 500) {
            // new Handler() binds to the calling thread's Looper, so this callback must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.freshShop(dataResponse);
                }
            }, 500);
        } else {
            mView.freshShop(dataResponse);
        }

    }

    @Override
    public void onFailure(String err) {
        mView.showToast(err);
    }

    @Override
    public void showToast(String errType) {

    }

    @Override
    public void onError(String errType) {
        mView.showToast(errType);
    }

    @Override
    public void onReFreshOrder(DingDanData data) {
        mView.freshOrder(data);
    }

    @Override
    public void onRefreshHintCard(HintCardResponse data) {
        mView.freshHintCard(data);
    }

    @Override
    public void onRefreshBusinessPlatform(BusinessPlatformResponse data) {
        mView.freshBusinessPlatform(data);
    }

    @Override
    public void onRefreshShopPageScore(ShopPageScoreBean data) {
        mView.freshShopPageScore(data);
    }

    @Override
    public void onRefreshDataDisclosureCard(DataDisclosureBean data) {
        mView.freshDataDisclosureCard(data);
    }

    @Override
    public void onRefreshHomeTitle(HomeTitleData data) {
        mView.freshHomeTitle(data);
    }

    @Override
    public void onRefreshHomeMyShopData(HomeMyShopData data) {
        mView.freshHomeMyShopData(data);
    }

    @Override
    public void asyncLoadShopData() {
        // Unlike getShopData, this path does not reset reqRefreshShopStartTime.
        mModel.asyncLoadShopData(this);
    }

    @Override
    public void getOrderData() {
        // Order results come back through onReFreshOrder, and the view then shows them with
        // freshOrder.
        mModel.getOrderList(context, this);
    }

    @Override
    public void geHintCard() {
        mModel.getHintCardList(context, this);
    }

    @Override
    public void geHintCardParams() {
        mModel.getParamsHintCardList(context, this);
    }

    @Override
    public void getBusinessPlatform() {
        mModel.getBusinessPlatformList(context, this);
    }

    @Override
    public void getShopPageScore() {
        mModel.getShopPageScore(context, this);
    }

    @Override
    public void getDataDisclosure() {
        // These three requests pass only the listener; the model uses the fragment it was given at
        // construction.
        mModel.getDataDisclosure(this);
    }

    @Override
    public void getHomeTitleData() {
        mModel.getHomeTitleData(this);
    }

    @Override
    public void getHomeMyShopData() {
        mModel.getHomePageMyShopInfo(this);
    }


}
