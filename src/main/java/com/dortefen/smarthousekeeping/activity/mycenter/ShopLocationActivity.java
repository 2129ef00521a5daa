/*
 * Edits a store's address, reached by the route key "shoplocation". It sets its layout, then has
 * the model build the full view, title bar and listeners before loading data. The model releases
 * its view resources when the activity is destroyed.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.view.base.BaseActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.ShopLocationActivityModel;

/**
 * 个人中心-信息-门店管理-门店地址编辑
 */
@RouterPage(key = "shoplocation")
public class ShopLocationActivity extends BaseActivity<ShopLocationActivityModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置ContentView
        setContentView(R.layout.activity_shop_location);
        //初始化
        init();
    }

    /**
     * 初始化
     *
     */
    private void init(){
        // Listeners are attached before initData, so they are already in place when the data is
        // loaded.
        model.initWholeView();
        model.initTitleBar();
        model.initListener();
        model.initData();
    }

    /**
     * 创建复写模块
     *
     * @return ShopLocationActivityModel
     */
    @Override
    public ShopLocationActivityModel createModel() {
        return new ShopLocationActivityModel(this);
    }

    @Override
    protected void onDestroy() {
        // The base class's onDestroy runs before the model's destroyView cleanup.
        super.onDestroy();
        /**
         * 回收资源
         *
         */
        model.destroyView();
    }
}
