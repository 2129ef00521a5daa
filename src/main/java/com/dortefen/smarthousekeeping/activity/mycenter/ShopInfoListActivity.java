/*
 * Manages the store list. init configures the model's views, title bar, data and listeners in that
 * order, then loads the list with getData(false). After that the page listens for store save,
 * update and delete success events. Each of those events reloads the list the same way on the main
 * thread. The subscription lasts until onDestroy.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.utils.eventbus.ShopDeleteSuccessEvent;
import com.utils.eventbus.ShopSaveSuccessEvent;
import com.utils.eventbus.ShopUpdateSuccessEvent;
import com.view.base.BaseActivity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.ShopInfoListActivityModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心-管理界面
 */
public class ShopInfoListActivity extends BaseActivity<ShopInfoListActivityModel>{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_info_list);
        init();

        // Registered after the first load, so a success event arriving later triggers a fresh
        // getData(false).
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化和调用初始化复写层
     */
    private void init(){
        model.initView();
        model.initTitleBar();
        model.initData();
        model.initListener();
        model.getData(false);
    }

    /**
     * 返回键监听方法
     *
     */
    @Override
    public void onBackPressed() {
        // Back only closes the page, with no extra checks.
        finish();
    }

    /**
     * 创建复写模块
     *
     * @return ShopInfoListActivityModel
     */
    @Override
    public ShopInfoListActivityModel createModel() {
        return new ShopInfoListActivityModel(this);
    }

    /**
     * MAIN mode delivers events posted from background threads on the UI thread, so the model can
     * touch views. The two handlers below behave identically.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSavaData(ShopSaveSuccessEvent action){
        model.getData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUpdateData(ShopUpdateSuccessEvent action){
        model.getData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDeleteData(ShopDeleteSuccessEvent action){
        model.getData(false);
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register call in onCreate, so EventBus drops its reference to
        // this activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
