/*
 * Lets a screen choose which info card a video is attached to. getInfoByVideo and updateInfo go
 * through VideoModel, while getInfoList calls the HTTP client directly with a paged GET; each
 * result is forwarded to the matching IView method. getInfoList reports errors as null, whereas
 * the other two callbacks override only onResponse.
 */
package com.dortefen.smarthousekeeping.presenter.card;

import android.app.Activity;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.dortefen.smarthousekeeping.bean.InfoListResponse;
import com.dortefen.smarthousekeeping.bean.video.GetInfoByVideoResponse;
import com.dortefen.smarthousekeeping.bean.video.UpdateInfoResponse;
import com.dortefen.smarthousekeeping.contract.card.VideoSelectCardContract;
import com.dortefen.smarthousekeeping.model.video.VideoModel;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VideoSelectCardPresenter implements VideoSelectCardContract.IPresenter {
    private final Activity mActivity;
    private final VideoSelectCardContract.IView mView;

    private final VideoModel mVideoModel;

    public VideoSelectCardPresenter(Activity activity, VideoSelectCardContract.IView iView) {
        this.mActivity = activity;
        this.mView = iView;
        mVideoModel = new VideoModel();
    }

    @Override
    public void getInfoByVideo(long videoId) {
        mVideoModel.getInfoByVideo(videoId, new DialogCallback<GetInfoByVideoResponse>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, GetInfoByVideoResponse response, Request request, Response response2) {
                mView.getInfoByVideoComplete(response);
            }
        });
    }

    /**
     * infoId is final so the anonymous callback can capture it and pass it back to the view beside
     * the response, telling the view which info was applied.
     */
    @Override
    public void updateInfo(long videoId, final long infoId) {
        mVideoModel.updateInfo(videoId, infoId, new DialogCallback<UpdateInfoResponse>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, UpdateInfoResponse response, Request request, Response response2) {
                mView.updateInfoComplete(response, infoId);
            }
        });
    }

    @Override
    public void getInfoList(int pageNum, long videoId) {
        // Both numbers become query strings by concatenation with an empty string; for example,
        // pageNum 2 and videoId 15 are sent as pageNum=2 and videoId=15.
        OkHttpUtils.get("https://app.example/app/video/getselectinfolistbyvideo")
                .params("pageNum", pageNum + "")
                .params("videoId", videoId + "")
                .execute(new DialogCallback<InfoListResponse>(mActivity) {
                    @Override
                    public void onResponse(boolean isFromCache, InfoListResponse infoListResponse, Request request, Response response) {
                        mView.getInfoListComplete(infoListResponse);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // Null tells the view that the list request failed.
                        mView.getInfoListComplete(null);
                    }
                });
    }
}
