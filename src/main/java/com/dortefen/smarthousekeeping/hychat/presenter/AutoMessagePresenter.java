/*
 * Presenter that loads a list of quick messages for a given id through AutoMessageModelImpl and
 * forwards it to the view. It filters at both ends: an empty id sends no request, and a response
 * reaches the view only when the view is still held and the entity carries a non-empty data list.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import android.text.TextUtils;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.hychat.contract.AutoMessageContract;
import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceResponseEntity;
import com.dortefen.smarthousekeeping.hychat.model.impl.AutoMessageModelImpl;

import okhttp3.Request;
import okhttp3.Response;

public class AutoMessagePresenter extends MvpPresenterImpl<AutoMessageContract.IView> implements AutoMessageContract.IPresenter{
    private final AutoMessageContract.IModel model;
    public AutoMessagePresenter(AutoMessageContract.IView iView) {
        super(iView);
        model = new AutoMessageModelImpl();
    }

    @Override
    public void getQuickList(String pid) {
        // TextUtils.isEmpty covers both null and "", so neither one triggers a request.
        if(TextUtils.isEmpty(pid))
            return;

        model.getQuickList(pid,
                new JsonCallback<ExclusiveCustomerServiceResponseEntity>() {
                    @Override
                    public void onResponse(boolean isFromCache, ExclusiveCustomerServiceResponseEntity entry, Request request, Response response) {
                        // A null entity, null data or a zero-size list is dropped without
                        // notifying the view, so the view gets no callback for an empty result.
                        if (mView != null && mView.get() != null &&
                                entry != null && entry.getData() != null && entry.getData().size() > 0){
                            mView.get().onGetQuickListSuccess(isFromCache, entry, request, response);
                        }
                    }
                });

    }
}
