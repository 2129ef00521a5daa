/*
 * Groups the view, presenter and model roles for loading a quick list for a user id, with the
 * model answering through an AbsCallback typed to the response entity.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceResponseEntity;

import okhttp3.Request;
import okhttp3.Response;

public interface AutoMessageContract {
    interface IView extends IMvpBaseView {
        /**
         * Hands the view the succeed flag together with the parsed entity and the raw OkHttp
         * request and response.
         */
        void onGetQuickListSuccess(boolean succeed, ExclusiveCustomerServiceResponseEntity entity, Request request, Response response);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getQuickList(String userId);
    }

    interface IModel {
        void getQuickList(String userId, AbsCallback<ExclusiveCustomerServiceResponseEntity> callBack);
    }
}
