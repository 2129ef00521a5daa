/*
 * Hosts the quick-reply editing screen: onCreate inflates the layout, then has a
 * QuickReplyModifyModel set up its views before loading its data, without passing it the intent.
 */
package com.dortefen.smarthousekeeping.activity.message;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.message.QuickReplyModifyModel;

public class QuickReplyModifyActivity extends BaseActivity<QuickReplyModifyModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply_modify);
        model.initView();
        model.initData();
    }


    @Override
    public QuickReplyModifyModel createModel() {
        return new QuickReplyModifyModel(this);
    }

}
