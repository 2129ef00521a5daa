/*
 * Groups the roles for loading a download guide tied to a single long message id; the model
 * answers through an AbsCallback, and the view receives the succeed flag, the parsed response and
 * the raw OkHttp request and response.
 */
package com.dortefen.smarthousekeeping.hychat.contract;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.okhttputils.callback.AbsCallback;
import com.dortefen.smarthousekeeping.bean.DownloadGuideResponse;

import okhttp3.Request;
import okhttp3.Response;

public interface DownloadGuideContract {
    interface IView extends IMvpBaseView {
        void onDownloadGuideSuccess(
            boolean succeed, DownloadGuideResponse downloadGuideResponse, Request request,
            Response errorResponse);
    }

    interface IPresenter extends IMvpBasePresenter {
        void getDownloadGuide(long messageId);
    }

    interface IModel {
        void getDownloadGuide(long messageId, AbsCallback<DownloadGuideResponse> callBack);
    }
}
