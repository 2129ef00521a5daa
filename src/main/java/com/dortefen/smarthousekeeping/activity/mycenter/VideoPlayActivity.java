/*
 * Drives the player screen through its model. onCreate builds the views, fills the title and then
 * loads data. Resume, pause and destroy are passed on, so playback follows the activity's
 * visibility and is released before the base teardown.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.VideoPlayModel;

/**
 * Full-screen player for the "videoPath" extra; VideoPlayModel does the work.
 */
public class VideoPlayActivity extends BaseActivity<VideoPlayModel> {

    @Override
    protected VideoPlayModel createModel() {
        return new VideoPlayModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        model.initView();
        model.initTitleData();
        model.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        model.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        model.pause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, so the model still works with a live activity.
        model.destroy();
        super.onDestroy();
    }
}
