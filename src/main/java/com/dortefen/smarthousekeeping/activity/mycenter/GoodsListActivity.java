/*
 * Hosts the goods list, leaving views, data loading and the EventBus registration to
 * GoodsListModel, which createModel supplies. Four subscriber methods, for put-away, sold-out,
 * publish and update success events, each ask the model to reload with getData(true). The page is
 * reachable through the router key postGoods.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;

import com.utils.eventbus.GoodsPublishSuccessEvent;
import com.utils.eventbus.GoodsUpdateSuccessEvent;
import com.utils.eventbus.PutAwaySuccessEvent;
import com.utils.eventbus.SoldOutSuccessEvent;
import com.view.base.BaseActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.GoodsListModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterPage(key = "postGoods")
public class GoodsListActivity extends BaseActivity<GoodsListModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        init();
        // Registration is requested only after the model has built its views and started its first
        // load.
        model.registerEventBus();
    }
    private void init(){
        model.initView();
        model.initData();
    }
    /**
     * 重新加载数据
     * @param putAwaySuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemData(PutAwaySuccessEvent putAwaySuccessEvent){
        model.getData(true);
    }
    /**
     * 重新加载数据
     * @param soldOutSuccessEven
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemData(SoldOutSuccessEvent soldOutSuccessEven){
        model.getData(true);
    }
    /**
     * 重新加载数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(GoodsPublishSuccessEvent event){
        model.getData(true);
    }
    /**
     * 重新加载数据
     * @param goodsUpdateSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemData(GoodsUpdateSuccessEvent goodsUpdateSuccessEvent){
        model.getData(true);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is asked to unregister after super.onDestroy has run.
        model.unRegisterEventBus();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    public GoodsListModel createModel() {
        return new GoodsListModel(this);
    }
}
