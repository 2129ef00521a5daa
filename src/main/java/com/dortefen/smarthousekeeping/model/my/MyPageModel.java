/*
 * Fetches the personal-page data with a GET through OkHttpUtils and reports the result to a
 * MyListener. The hosting Fragment supplies the Activity that the DialogCallback uses, so the
 * Fragment must be attached when loadMyPageData runs.
 */
package com.dortefen.smarthousekeeping.model.my;

import androidx.fragment.app.Fragment;

import com.base.IMvpBaseModel;
import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.dortefen.smarthousekeeping.bean.my.MyHomeResponse;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MyPageModel implements IMvpBaseModel {

    private final Fragment mContext;

    public MyPageModel(Fragment context) {
        mContext = context;
    }

    public void loadMyPageData(final MyListener listener) {

        OkHttpUtils
                .get("https://api.example/app/my/home")
                .execute(new DialogCallback<MyHomeResponse>(mContext.getActivity()) {
                    @Override
                    public void onResponse(boolean isFromCache, final MyHomeResponse shopResponse, Request request, Response response) {

                        // A response with no body or no data field counts as a failure, so
                        // loadDataSuccess only ever receives a response whose getData() is
                        // non-null.
                        if (shopResponse == null || shopResponse.getData() == null) {
                            listener.loadDatafailed();
                        } else {
                            listener.loadDataSuccess(shopResponse);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        listener.loadDatafailed();
                    }

                    // The business error code is not passed on, so the listener sees the same
                    // failure as for a transport error.
                    @Override
                    public void onBusinessError(String errorCode) {
                        listener.loadDatafailed();
                    }
                });
    }


    public interface MyListener {

        void loadDatafailed();

        void loadDataSuccess(MyHomeResponse data);
    }
}
