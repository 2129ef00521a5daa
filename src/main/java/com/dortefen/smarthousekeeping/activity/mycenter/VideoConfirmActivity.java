/*
 * Forwards each lifecycle step of the video preview screen to its model. On create it sets up
 * views, listeners, data and then video parameters. Pause and resume follow the activity, and
 * everything is released on destroy.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.VideoConfirmModel;

/**
 * Preview of a recorded video (extras "videoPath", "videoThumbPath"): post it or give it up;
 * VideoConfirmModel does the work.
 */
public class VideoConfirmActivity extends BaseActivity<VideoConfirmModel> {

    @Override
    protected VideoConfirmModel createModel() {
        return new VideoConfirmModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_confirm);
        model.initView();
        model.setListener();
        model.initData();
        model.setVideoParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
        model.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        model.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen by itself; the model alone
        // decides whether and how to leave.
        model.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
