/*
 * Groups two requests keyed by user id: reading a hot-shop trace card and pushing hot shops. The
 * read reports through one callback with the succeed flag and the raw OkHttp request and response.
 * The push splits its outcome into an error-message callback and a result callback.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.bean.card.PushHotShopResponse;
import com.dortefen.smarthousekeeping.bean.card.TraceHotShopCardResponse;

import okhttp3.Request;
import okhttp3.Response;

public interface TraceHotShopCardContract {
    interface IView extends IMvpBaseView {
        void onGetTraceHotShopSuccess(boolean succeed, TraceHotShopCardResponse response, Request request, Response errorResponse);

        void onPushHotShopError(String errorMessage);

        void onPushHotShopResult(PushHotShopResponse pushHotShopResponse);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getTraceHotShop(long userId);

        /**
         * Both presenter calls take the user id as a long.
         */
        void pushHotShop(long userId);
    }

    interface IModel {
        void getTraceHotShop(long userId, AbsCallback<TraceHotShopCardResponse> callBack);

        void pushHotShop(long userId, AbsCallback<PushHotShopResponse> pushHotShopResponseCallBack);
    }
}
