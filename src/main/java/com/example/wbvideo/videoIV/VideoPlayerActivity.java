/*
 * Builds a black full-screen layout in code that holds a VideoView, and any tap on the layout
 * closes the screen. Playback starts only for a non-empty path and loops from the moment the clip
 * is prepared. onDestroy stops playback.
 */
package com.example.wbvideo.videoIV;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a picked clip (extra "videoPath") full screen, on a loop, before it is chosen.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        root.setOnClickListener(v -> finish());
        setContentView(root);
        String path = getIntent().getStringExtra("videoPath");
        if (!TextUtils.isEmpty(path)) {
            // The listener is set before setVideoPath so it is in place when preparation
            // completes.
            mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
            mVideoView.setVideoPath(path);
            mVideoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases playback when the screen is destroyed.
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
