/*
 * Loads the shortcut configuration for one service account. It reports to the view either the
 * list, together with its cache flag, or a short failure text. An empty list counts as a failure,
 * and network errors take the same failure path with a different text.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.hychat.contract.ServiceAccountShortCutConfigContract;
import com.dortefen.smarthousekeeping.hychat.entity.serviceaccount.ServiceAccountShortCutConfigData;
import com.dortefen.smarthousekeeping.hychat.model.impl.ServiceAccountShortCutConfigModelImpl;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceAccountShortCutConfigPresenter extends MvpPresenterImpl<ServiceAccountShortCutConfigContract.IView>
        implements ServiceAccountShortCutConfigContract.IPresenter {

    private final ServiceAccountShortCutConfigContract.IModel mModel;

    public ServiceAccountShortCutConfigPresenter(ServiceAccountShortCutConfigContract.IView view) {
        super(view);
        mModel = new ServiceAccountShortCutConfigModelImpl();
    }

    @Override
    public void getShortCutConfig(String serviceAccountId) {
        mModel.getShortCutConfig(serviceAccountId,
                new JsonCallback<ServiceAccountShortCutConfigData>() {
                    @Override
                    public void onResponse(boolean isFromCache,
                                           ServiceAccountShortCutConfigData serviceAccountShortCutConfigData,
                                           Request request, Response response) {
                        // The view is checked before anything else, so when the soft-referenced
                        // view is gone, neither success nor failure is reported.
                        if (mView != null && mView.get() != null) {
                            // A null response, null data or a list of size 0 all go to the failure
                            // branch. Only a list with at least one entry counts as success.
                            if (serviceAccountShortCutConfigData != null &&
                                    serviceAccountShortCutConfigData.getData() != null &&
                                    serviceAccountShortCutConfigData.getData().size() > 0) {
                                // isFromCache is passed on so the view can tell a cached list from
                                // a fresh one.
                                mView.get().onGetShortCutConfigSuccess(isFromCache,
                                        serviceAccountShortCutConfigData.getData());
                            } else {
                                mView.get().onGetShortCutConfigFailed("数据为空");
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // The base error handling runs first, and only then is the view told the
                        // request failed.
                        super.onError(isFromCache, call, response, e);
                        if (mView != null && mView.get() != null) {
                            mView.get().onGetShortCutConfigFailed("请求失败");
                        }
                    }
                });
    }
}
