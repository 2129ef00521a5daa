/*
 * Fetches the demand info for a target user and passes the result's data to the view when present.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.hychat.contract.UserDemandInfoContract;
import com.dortefen.smarthousekeeping.hychat.entity.userdemand.UserDemandResult;
import com.dortefen.smarthousekeeping.hychat.model.impl.UserDemandInfoModelImpl;

import okhttp3.Request;
import okhttp3.Response;

public class UserDemandInfoPresenter extends MvpPresenterImpl<UserDemandInfoContract.IView> implements UserDemandInfoContract.IPresenter {

    private final UserDemandInfoContract.IModel model;

    public UserDemandInfoPresenter(UserDemandInfoContract.IView view) {
        super(view);
        model = new UserDemandInfoModelImpl();
    }

    @Override
    public void getUserDemandInfo(String toUserId) {
        model.getUserDemandInfo(toUserId, new JsonCallback<UserDemandResult>() {
            @Override
            public void onResponse(boolean isFromCache, UserDemandResult userDemandResult, Request request, Response response) {
                // The data is checked before the view, so a null response or null data ends the
                // call quietly. There is no onError override, so failures also produce no callback
                // from this class.
                if (userDemandResult != null && userDemandResult.getData() != null) {
                    if (mView != null && mView.get() != null) {
                        mView.get().onGetUserDemandInfoSuccess(userDemandResult.getData());
                    }
                }
            }
        });
    }
}
