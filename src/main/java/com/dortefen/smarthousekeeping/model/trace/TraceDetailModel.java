/*
 * Fetches the visitor detail for one trace record and passes the result or an error message to a
 * TraceDetailPresenter. The request callback is built with the activity given at construction.
 */
package com.dortefen.smarthousekeeping.model.trace;

import android.app.Activity;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.dortefen.smarthousekeeping.bean.TraceDetail;
import com.dortefen.smarthousekeeping.bean.TraceDetailResponse;
import com.dortefen.smarthousekeeping.presenter.trace.TraceDetailPresenter;

import okhttp3.Request;
import okhttp3.Response;

public class TraceDetailModel {
    private final Activity mActivity;
    private final TraceDetailPresenter mPresenter;

    public TraceDetailModel(Activity activity, TraceDetailPresenter presenter) {
        this.mActivity = activity;
        mPresenter = presenter;
    }

    /**
     * The three ids are sent unchanged as query parameters. A null response or null data leads to
     * onError with a fixed network message. Transport failures are left to DialogCallback, which
     * this class does not override.
     */
    public void loadTraceDetailData(String traceId, String cityId, String cateId) {
        ((GetRequest)
                OkHttpUtils.get("https://shopapp.example/app/trace/visitor/detail")
                        .params("id",traceId)
                        .params("cityId",cityId)
                        .params("cateId",cateId)
        )
            .execute(new DialogCallback<TraceDetailResponse>(mActivity) {
                @Override
                public void onResponse(boolean isFromCache, TraceDetailResponse traceDetailResponse, Request request, Response response) {
                    if(traceDetailResponse!=null&&traceDetailResponse.getData()!=null){
                        TraceDetail traceDetail = traceDetailResponse.getData();
                        if(traceDetail!=null){
                            mPresenter.onSuccess(traceDetail);
                        }
                    }else{
                        mPresenter.onError("网络不给力");
                    }
                }
            });
    }
}
