/*
 * Native screen shown after a post is published; it inflates its layout and lets its model set up
 * views, title bar and listeners, in that order.
 */
package com.dortefen.smarthousekeeping.activity.card;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.card.PostInfoSuccessModel;

public class PostInfoSuccessActivity extends BaseActivity<PostInfoSuccessModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_info_success);
        initView();
    }

    private void initView(){
        model.initView();
        model.setTitleBar();
        model.setListener();
    }

    @Override
    public PostInfoSuccessModel createModel() {
        return new PostInfoSuccessModel(this);
    }

}
