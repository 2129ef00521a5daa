/*
 * Presenter that fetches download-guide data for a relation id through DownloadGuideModelImpl. It
 * hands the data to the view only when the view is still held and the response carries data.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.bean.DownloadGuideResponse;
import com.dortefen.smarthousekeeping.hychat.contract.DownloadGuideContract;
import com.dortefen.smarthousekeeping.hychat.model.impl.DownloadGuideModelImpl;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadGuidePresenter extends MvpPresenterImpl<DownloadGuideContract.IView> implements DownloadGuideContract.IPresenter {
    private final DownloadGuideContract.IModel model;

    public DownloadGuidePresenter(DownloadGuideContract.IView iView) {
        super(iView);
        model = new DownloadGuideModelImpl();
    }

    @Override
    public void getDownloadGuide(long relationId) {
        // Ids of zero or below count as absent and send no request, so 0 or -1 return at once
        // while 5 goes ahead.
        if(relationId <= 0)
            return;

        model.getDownloadGuide(relationId,
                new JsonCallback<DownloadGuideResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, DownloadGuideResponse downloadGuideResponse, Request request, Response response) {
                        // A null response or null data field ends without notifying the view, and
                        // this request has no failure callback.
                        if (mView != null && mView.get() != null &&
                                downloadGuideResponse != null && downloadGuideResponse.data != null){

                            mView.get().onDownloadGuideSuccess(isFromCache, downloadGuideResponse, request, response);
                        }
                    }
                });
    }
}
