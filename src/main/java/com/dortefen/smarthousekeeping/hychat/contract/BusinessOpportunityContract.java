/*
 * Groups the roles for loading business-opportunity data for a user id; the model answers through
 * an AbsCallback, and the view gets the parsed response plus the OkHttp request and response.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.bean.footprint.BusinessOpportunityResponse;

import okhttp3.Request;
import okhttp3.Response;

public interface BusinessOpportunityContract {
    interface IView extends IMvpBaseView {
        void onBusinessOpportunitySuccess(boolean succeed, BusinessOpportunityResponse response, Request request, Response errorResponse);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getBusinessOpportunity(String userId);
    }

    interface IModel {
        /**
         * The user id is a String here, while the hot-shop and footprint contracts take a long.
         */
        void getBusinessOpportunity(String userId, AbsCallback<BusinessOpportunityResponse> callBack);
    }
}
