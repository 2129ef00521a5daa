/*
 * Shell for the add-or-edit shop form: onCreate sets the layout, then has the model build the
 * views before loading data into them, and the model does all other work.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.ShopAddInfoActivityModel;

/**
 * 添加店铺，或编辑列表里的一家店铺（带 ShopInfoBean 打开，见 ShopAddInfoActivityModel.newIntent）。
 */
public class ShopAddInfoActivity extends BaseActivity<ShopAddInfoActivityModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_add_info);
        model.initView();
        model.initData();
    }

    @Override
    public ShopAddInfoActivityModel createModel() {
        return new ShopAddInfoActivityModel(this);
    }
}
