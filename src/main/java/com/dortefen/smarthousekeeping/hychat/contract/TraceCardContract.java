/*
 * Groups the roles for loading a visitor trace card from three strings: a cookie, a scene and a
 * property detail. The view receives the succeed flag, the parsed TraceCardResponseEntity and the
 * raw OkHttp request and response.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.hychat.entity.TraceCardResponseEntity;

import okhttp3.Request;
import okhttp3.Response;

public interface TraceCardContract {
    interface IView extends IMvpBaseView {
        void onGetVisitorCardSuccess(boolean succeed, TraceCardResponseEntity response, Request request, Response errorResponse);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getVisitorCard(String cookie, String scene, String propertyDetail);
    }

    interface IModel {
        void getVisitorCard(String cookie, String scene, String propertyDetail, AbsCallback<TraceCardResponseEntity> callBack);
    }
}
