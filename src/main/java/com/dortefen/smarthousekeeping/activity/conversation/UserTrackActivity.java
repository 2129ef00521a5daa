/*
 * Shows the user visit-trace screen through a UserTrackModel: onCreate inflates the layout, has
 * the model build views, title bar, explanatory text and listeners, and only then passes it the
 * launching intent.
 */
package com.dortefen.smarthousekeeping.activity.conversation;

import android.content.Intent;
import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.conversation.UserTrackModel;

/**
 * 类描述：用户访问痕迹
 */
public class UserTrackActivity extends BaseActivity<UserTrackModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_track);
        initView();
        initData(getIntent());
    }

    private void initView() {
        model.initView();
        model.setTitleBar();
        model.setExplainContent();
        model.setListener();
    }

    private void initData(Intent intent) {
        model.initData(intent);
    }

    @Override
    public UserTrackModel createModel() {
        // Supplies the model bound to this activity.
        return new UserTrackModel(this);
    }
}
