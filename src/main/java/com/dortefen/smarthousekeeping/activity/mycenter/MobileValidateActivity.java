/*
 * Sets up the phone verification screen entirely through MobileValidateActivityModel, in a fixed
 * order: initView, then initData, then setListener, so listeners are attached after the views are
 * found and the data is read.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.MobileValidateActivityModel;

/**
 * 手机验证：向认证手机号发送验证码并校验。
 */
public class MobileValidateActivity extends BaseActivity<MobileValidateActivityModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_validate);
        model.initView();
        model.initData();
        model.setListener();
    }

    @Override
    protected MobileValidateActivityModel createModel() {
        return new MobileValidateActivityModel(this);
    }
}
