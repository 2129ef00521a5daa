package com.dortefen.smarthousekeeping.contract.trace;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.TraceDetail;

public interface TraceDetailContract {

    public interface Presenter extends IMvpBasePresenter {
        /**
         * Loads the detail for one shop, user and date; the result returns through onSuccess or
         * onError.
         */
        void getTraceDetailData(String shopId, String uid, String date);
        void onSuccess(TraceDetail traceDetail);
        void onError(String message);
    }

    public interface View extends IMvpBaseView {
        void refreshView(TraceDetail traceDetail);
    }
}
