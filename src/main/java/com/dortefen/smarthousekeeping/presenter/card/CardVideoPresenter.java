/*
 * Connects a card screen's video list, video deletion and publish-switch queries to VideoModel.
 * Each IPresenter method passes its ids straight to the model with a DialogCallback built on the
 * activity, and that callback hands the parsed response to the matching IView method. Every
 * failure path calls the same view method with null, so views must treat null as a failed request.
 * No state is kept between calls beyond the activity, the view and one shared VideoModel.
 */
package com.dortefen.smarthousekeeping.presenter.card;

import android.app.Activity;
import android.util.Log;

import com.commonhttp.callback.DialogCallback;
import com.dortefen.smarthousekeeping.bean.video.DeleteVideoResponse;
import com.dortefen.smarthousekeeping.bean.video.GetPublishSwitchResponse;
import com.dortefen.smarthousekeeping.bean.video.GetVideoByInfoResponse;
import com.dortefen.smarthousekeeping.contract.card.CardVideoContract;
import com.dortefen.smarthousekeeping.model.video.VideoModel;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CardVideoPresenter implements CardVideoContract.IPresenter {
    private final Activity mActivity;
    private final CardVideoContract.IView mView;

    /**
     * One model instance serves all three requests; it is created with the presenter and never
     * replaced.
     */
    private final VideoModel videoModel = new VideoModel();


    public CardVideoPresenter(Activity activity, CardVideoContract.IView iView) {
        mActivity = activity;
        mView = iView;
    }

    /**
     * Requests one page of videos for the info identified by infoId and infoType; pageNum is
     * passed through unchanged, so the paging rules belong to VideoModel and the server.
     */
    @Override
    public void getVideoListByInfo(long infoId,String infoType, int pageNum) {
        videoModel.getVideoListByInfo(infoId,infoType, pageNum, new DialogCallback<GetVideoByInfoResponse>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, GetVideoByInfoResponse response, Request request, Response response2) {
                mView.getVideoListComplete(response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Only a fixed tag and message are logged before the view gets null; the exception
                // itself goes nowhere.
                Log.d("getVideoListByInfo", "getVideoListByInfo");
                mView.getVideoListComplete(null);
            }
        });
    }

    @Override
    public void deleteVideo(long videoId) {
        videoModel.deleteVideo(videoId, new DialogCallback<DeleteVideoResponse>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, DeleteVideoResponse response, Request request, Response response2) {
                mView.deleteVideoComplete(response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                mView.deleteVideoComplete(null);
            }
        });
    }

    @Override
    public void getPublishSwitch(long infoId) {
        videoModel.getPublishSwitch(infoId, new DialogCallback<GetPublishSwitchResponse>(mActivity) {
            @Override
            public void onResponse(boolean isFromCache, GetPublishSwitchResponse response, Request request, Response response2) {
                mView.getPublishSwitchComplete(response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                mView.getPublishSwitchComplete(null);
            }
        });
    }
}
