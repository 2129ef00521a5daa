/*
 * Connects the trace-detail view to TraceDetailModel: requests go to the model, which reports back
 * through onSuccess or onError, and those results reach the view as a refresh or a toast.
 */
package com.dortefen.smarthousekeeping.presenter.trace;

import android.app.Activity;

import com.dortefen.smarthousekeeping.bean.TraceDetail;
import com.dortefen.smarthousekeeping.contract.trace.TraceDetailContract;
import com.dortefen.smarthousekeeping.model.trace.TraceDetailModel;

public class TraceDetailPresenter implements TraceDetailContract.Presenter {
    private final TraceDetailContract.View mView;
    private final TraceDetailModel mModel;

    public TraceDetailPresenter(TraceDetailContract.View v, Activity ctx) {
        mView = v;
        // The model receives this presenter as its callback target.
        mModel = new TraceDetailModel(ctx, this);
    }

    @Override
    public void onSuccess(TraceDetail detail) {
        mView.refreshView(detail);
    }

    @Override
    public void onError(String msg) {
        mView.showToast(msg);
    }

    @Override
    public void getTraceDetailData(String traceId, String cityId, String cateId) {
        mModel.loadTraceDetailData(traceId, cityId, cateId);
    }
}
