/*
 * Hosts the remark-editing screen, delegating all work to an EditRemarkModel bound to this
 * activity. onCreate inflates the layout, has the model read the launching intent, then builds
 * views; back presses go to the model, which also drops its dialog on destroy.
 */
package com.dortefen.smarthousekeeping.activity.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.conversation.EditRemarkModel;

public class EditRemarkActivity extends BaseActivity<EditRemarkModel> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonedetail_desc);
        //初始化数据
        initData(getIntent());
        //初始化视图
        initView();
    }

    /**
     * 数据初始化
     */
    private void initData(Intent intent) {
        model.initData(intent);
    }

    /**
     * 视图初始化
     */
    private void initView() {
        model.initView();
        model.setTitleBar();
        model.setListener();
    }


    @Override
    public EditRemarkModel createModel() {
        return new EditRemarkModel(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            model.onBackPressed();
            // Returning false without calling super keeps the activity's default back handling out
            // of this path, so the model alone decides what back does.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.destroyDialog();
    }
}
