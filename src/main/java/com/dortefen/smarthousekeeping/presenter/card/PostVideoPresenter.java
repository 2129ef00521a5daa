/*
 * Publishes a video, given its URL and cover image URL, for one info item through VideoModel, and
 * reports the result to PostVideoContract.IView. A successful response is handed over as parsed,
 * and any error reaches the same view method as null.
 */
package com.dortefen.smarthousekeeping.presenter.card;

import android.app.Activity;

import com.commonhttp.callback.JsonCallback;
import com.dortefen.smarthousekeeping.bean.video.PublishVideoResponse;
import com.dortefen.smarthousekeeping.contract.card.PostVideoContract;
import com.dortefen.smarthousekeeping.model.video.VideoModel;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class PostVideoPresenter implements PostVideoContract.IPresenter {
    private final Activity mActivity;
    private final PostVideoContract.IView mView;
    private final VideoModel mVideoModel;

    public PostVideoPresenter(Activity activity, PostVideoContract.IView iView) {
        mActivity = activity;
        mView = iView;
        mVideoModel = new VideoModel();
    }

    @Override
    public void publisVideo(long infoId, String videoUrl, String videoImgUrl) {
        // Unlike the other card presenters, this one uses a plain JsonCallback, which is not given
        // the activity.
        mVideoModel.publishVideo(infoId, videoUrl, videoImgUrl, new JsonCallback<PublishVideoResponse>() {
            @Override
            public void onResponse(boolean isFromCache, PublishVideoResponse response, Request request, Response response2) {
                mView.publishVideoComplete(response);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // Null signals the failed publish to the view.
                mView.publishVideoComplete(null);
            }
        });
    }
}
