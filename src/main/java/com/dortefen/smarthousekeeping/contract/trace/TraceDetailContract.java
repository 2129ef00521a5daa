package com.dortefen.smarthousekeeping.contract.trace;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.TraceDetail;

public interface TraceDetailContract {

    public interface Presenter extends IMvpBasePresenter {
        /**
         * Loads the detail of one trace entry; the result returns through onSuccess or onError.
         */
        void getTraceDetailData(String traceId, String cityId, String cateId);
        void onSuccess(TraceDetail traceDetail);
        void onError(String message);
    }

    public interface View extends IMvpBaseView {
        void refreshView(TraceDetail traceDetail);
    }
}
