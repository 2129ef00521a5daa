/*
 * Requests the IM version through its model and forwards the response's data to the view when both
 * the view and the data are present.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.hychat.contract.IMVersionContract;
import com.dortefen.smarthousekeeping.hychat.entity.IMVersionResponseEntity;
import com.dortefen.smarthousekeeping.hychat.model.impl.IMVersionModelImpl;

import okhttp3.Request;
import okhttp3.Response;

public class IMVersionPresenter extends MvpPresenterImpl<IMVersionContract.IView> implements IMVersionContract.IPresenter {

    private final IMVersionContract.IModel model;

    public IMVersionPresenter(IMVersionContract.IView view) {
        super(view);
        model = new IMVersionModelImpl();
    }

    @Override
    public void getIMVersion() {
        model.getIMVersion(new JsonCallback<IMVersionResponseEntity>() {
            @Override
            public void onResponse(boolean isFromCache, IMVersionResponseEntity imVersionResponseEntity, Request request, Response response) {
                // mView is a SoftReference, so the view may already be cleared when the response
                // arrives. Checking get() avoids calling a collected view.
                if (mView != null && mView.get() != null) {
                    // A null entity or null data ends the call silently, with no callback to the
                    // view.
                    if (imVersionResponseEntity != null && imVersionResponseEntity.data != null) {
                        mView.get().onGetIMVersionResult(imVersionResponseEntity.data);
                    }
                }

            }
        });
    }
}
