/*
 * Groups the roles for loading a visitor footprint card for a long user id; the model answers
 * through an AbsCallback, and the view receives the succeed flag, the parsed response and the raw
 * OkHttp request and response.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorFootprintCardResponse;

import okhttp3.Request;
import okhttp3.Response;

public interface VisitorFootprintCardContract {
    interface IView extends IMvpBaseView {
        void onGetVisitorCardSuccess(boolean succeed, VisitorFootprintCardResponse response, Request request, Response errorResponse);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getVisitorFootprintCard(long userId);
    }

    interface IModel {
        void getVisitorFootprintCard(long userId, AbsCallback<VisitorFootprintCardResponse> callBack);
    }
}
