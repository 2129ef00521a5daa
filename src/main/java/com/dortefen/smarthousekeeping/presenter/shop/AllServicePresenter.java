/*
 * Connects the all-services screen to AllServiceModel. Requests go down to the model with this
 * presenter passed as its listener, and the model's success and failure callbacks return here to
 * update the view. Loading the data and submitting an edit both follow this request-then-callback
 * path.
 */
package com.dortefen.smarthousekeeping.presenter.shop;

import com.dortefen.smarthousekeeping.activity.shop.AllServiceActivity;
import com.dortefen.smarthousekeeping.bean.service.AllServiceResponse;
import com.dortefen.smarthousekeeping.bean.service.CommonBean;
import com.dortefen.smarthousekeeping.contract.shop.AllServiceContract;
import com.dortefen.smarthousekeeping.model.shop.AllServiceModel;

/**
 * Implementing AllServiceModel.Listener lets the model report results directly to this object.
 */
public class AllServicePresenter implements AllServiceContract.Presenter, AllServiceModel.Listener {
    private final AllServiceActivity mActivity;
    private final AllServiceContract.View mView;
    private final AllServiceModel mModel;

    public AllServicePresenter(AllServiceActivity activity, AllServiceContract.View view) {
        mActivity = activity;
        mView = view;
        mModel = new AllServiceModel(activity);
    }

    @Override
    public void getServiceData() {
        mModel.getServiceData(this);
    }

    @Override
    public void submitEditData(CommonBean commonBean) {
        // The edited bean goes to the model together with this listener, which then receives
        // submitSuccess or submitFailed.
        mModel.submitEditData(this, commonBean);
    }

    @Override
    public void loadDataSuccess(AllServiceResponse baseResp) {
        // The whole response is handed to the view, which redraws the page from it.
        mView.freshPage(baseResp);
    }

    @Override
    public void loadDataFailed() {

    }

    @Override
    public void submitSuccess() {
        mView.submitSuccess();
    }

    @Override
    public void submitFailed() {
        mView.submitFailed();
    }
}
