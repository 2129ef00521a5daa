/*
 * Loads the footmark list for a trace type and id, and passes the response or a retry message to a
 * TraceFragmentPresenter.
 */
package com.dortefen.smarthousekeeping.model.trace;

import androidx.fragment.app.Fragment;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.dortefen.smarthousekeeping.bean.FootmarkResponse;
import com.dortefen.smarthousekeeping.presenter.trace.TraceFragmentPresenter;

import okhttp3.Request;
import okhttp3.Response;

public class TraceModel {
    private final Fragment mContext;
    private final TraceFragmentPresenter mPresenter;

    public TraceModel(Fragment mContext, TraceFragmentPresenter presenter) {
        this.mContext = mContext;
        mPresenter = presenter;
    }

    /**
     * The int type is turned into a string by concatenation, so 2 is sent as "2". getActivity()
     * returns null once the fragment is detached, so this should be called while the fragment is
     * attached. Any non-null response goes to onSuccess, even one whose content is empty.
     */
    public void loadTraceData(int traceType, String traceId) {
        ((GetRequest)
            OkHttpUtils.get("https://shopapp.example/app/trace/list")
                    .params("type", traceType + "")
                    .params("id", traceId)
        ).execute(new DialogCallback<FootmarkResponse>(mContext.getActivity()) {
                    @Override
                    public void onResponse(boolean isFromCache, FootmarkResponse footmarkResponse, Request request, Response response) {
                        if (footmarkResponse != null) {
                            mPresenter.onSuccess(footmarkResponse);
                        }else{
                            mPresenter.onFailued("网络不给力，请重试!");
                        }
                    }
                });
    }
}
