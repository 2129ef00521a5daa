/*
 * Presenter that requests business opportunity data for a user id and forwards it to the view.
 * Unlike DownloadGuidePresenter and AutoMessagePresenter, it sends the request without checking
 * the id, so a null or empty uid still goes to the model.
 */
package com.dortefen.smarthousekeeping.hychat.presenter;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.bean.footprint.BusinessOpportunityResponse;
import com.dortefen.smarthousekeeping.hychat.contract.BusinessOpportunityContract;
import com.dortefen.smarthousekeeping.hychat.model.impl.BusinessOpportunityModelImpl;

import okhttp3.Request;
import okhttp3.Response;

public class BusinessOpportunityPresenter extends MvpPresenterImpl<BusinessOpportunityContract.IView> implements BusinessOpportunityContract.IPresenter{
    private final BusinessOpportunityContract.IModel model;
    public BusinessOpportunityPresenter(BusinessOpportunityContract.IView iView) {
        super(iView);
        model = new BusinessOpportunityModelImpl();
    }

    @Override
    public void getBusinessOpportunity(String uid) {
        model.getBusinessOpportunity(uid,
                new JsonCallback<BusinessOpportunityResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, BusinessOpportunityResponse businessOpportunityResponse, Request request, Response response) {
                        // The view is notified only when it is still held and the response has a
                        // non-null data field. A null response or missing data ends silently, and
                        // isFromCache is passed through so the view can tell cached results from
                        // network results.
                        if (mView != null &&
                                mView.get() != null &&
                            businessOpportunityResponse != null &&
                                businessOpportunityResponse.data != null) {
                            mView.get().onBusinessOpportunitySuccess(isFromCache, businessOpportunityResponse, request, response);
                        }
                    }
                });
    }
}
