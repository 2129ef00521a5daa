package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.smarthousekeeping.hychat.entity.FullImageInfo;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A chat picture full screen; the picture comes as a sticky FullImageInfo. A tap closes it. */
public class FullImageActivity extends AppCompatActivity {
    private NetworkImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImage = new NetworkImageView(this);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(mImage);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDataSynEvent(FullImageInfo info) {
        mImage.setImageUrl(info.getImageUrl());
    }
}
