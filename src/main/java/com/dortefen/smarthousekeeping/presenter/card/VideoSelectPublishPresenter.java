/*
 * Loads one page of an info list from the video selection endpoint and passes each result to
 * VideoSelectPublishContract.IView. The request is a GET built directly with the HTTP client,
 * carries only pageNum, and uses a DialogCallback bound to the activity.
 */
package com.dortefen.smarthousekeeping.presenter.card;

import android.app.Activity;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.dortefen.smarthousekeeping.bean.InfoListResponse;
import com.dortefen.smarthousekeeping.contract.card.VideoSelectPublishContract;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VideoSelectPublishPresenter implements VideoSelectPublishContract.IPresenter {
    private final Activity mActivity;
    private final VideoSelectPublishContract.IView mView;

    public VideoSelectPublishPresenter(Activity activity, VideoSelectPublishContract.IView iView) {
        mActivity = activity;
        mView = iView;
    }

    @Override
    public void getInfoList(int pageNum) {
        // pageNum becomes a string parameter, so 1 is sent as "1"; no other query values are
        // added.
        OkHttpUtils.get("https://app.example/app/video/getselectedvideoinfolist")
                .params("pageNum", pageNum + "").execute(new DialogCallback<InfoListResponse>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, InfoListResponse infoListResponse, Request request, Response response) {
                mView.getInfoListComplete(infoListResponse);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The failure reaches the view as null.
                mView.getInfoListComplete(null);
            }
        });
    }
}
