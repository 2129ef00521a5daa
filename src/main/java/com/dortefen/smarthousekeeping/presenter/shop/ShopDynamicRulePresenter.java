/*
 * Loads the shop dynamic rules through ShopDynamicRuleModel, which calls back here to show a toast
 * or the empty view, or to ask the view to redraw. It also saves and reads, through UserUtils and
 * the activity, whether the user has agreed to the rules. The rule list is held by the model and
 * read through getShopDynamicRuleList.
 */
package com.dortefen.smarthousekeeping.presenter.shop;

import android.app.Activity;

import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.bean.shop.ShopDynamicRuleBean;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicRuleContract;
import com.dortefen.smarthousekeeping.model.shop.ShopDynamicRuleModel;

import java.util.ArrayList;

public class ShopDynamicRulePresenter implements ShopDynamicRuleContract.Presenter {
    private final ShopDynamicRuleContract.View mView;
    private final ShopDynamicRuleContract.Model mModel;
    private final Activity activity;

    public ShopDynamicRulePresenter(Activity activity, ShopDynamicRuleContract.View view) {
        mView = view;
        this.activity = activity;
        // The model gets this presenter as its callback target for onError, onEmptyData and
        // onSuccess.
        mModel = new ShopDynamicRuleModel(activity,this);
    }

    public ArrayList<ShopDynamicRuleBean> getShopDynamicRuleList() {
        return mModel.getShopDynamicRuleList();
    }

    @Override
    public void getShopDynamicRuleData() {
        // Uses a fixed rules endpoint; the results arrive through the callbacks below.
        mModel.loadShopDynamicRuleData("https://shopapp.example/app/shop/dynamic/rulesinfo");
    }

    @Override
    public void saveAgreeDynamicRule() {
        // Agreement is only ever saved as true; nothing in this class clears it.
        UserUtils.setAgreeDynamicRulse(activity,true);
    }

    @Override
    public boolean getAgreeDynamicRule() {
        return UserUtils.getAgreeDynamicRulse(activity);
    }

    @Override
    public void onError(String desc) {
        mView.showToast(desc);
    }

    @Override
    public void onEmptyData() {
        mView.showEmptyView();
    }

    @Override
    public void onSuccess() {
        // Success carries no data; the view redraws from the model's list.
        mView.notifyDataSetChanged();
    }
}
