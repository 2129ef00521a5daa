/*
 * Prepares the publishing of a shop dynamic. It asks ShopDynamicPrePubModel for pre-publish data,
 * and the model answers through callbacks that either open ShopDynamicPrePubActivity, send the
 * list view onward, or show a message. The two constructors set up different state: one keeps a
 * list view and gives the model an empty source, the other keeps a Context and a source string.
 * Methods that use mView need the first constructor, and those that use mContext need the second.
 * clear and callBackToast release the model, after which no load call can be made.
 */
package com.dortefen.smarthousekeeping.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.utils.ToastUtils;
import com.dortefen.smarthousekeeping.activity.shop.ShopDynamicPrePubActivity;
import com.dortefen.smarthousekeeping.bean.DynamicPublishResponse;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicListContract;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicPrePubContract;
import com.dortefen.smarthousekeeping.model.shop.ShopDynamicPrePubModel;

public class ShopDynamicPrePubPresenter implements ShopDynamicPrePubContract.Presenter {
    private ShopDynamicPrePubContract.Model mModel;
    private ShopDynamicListContract.View mView;
    private Context mContext;
    private String mFrom;

    public void callDynamicPrePub() {
        // mFrom is set only by the Context constructor; after the view constructor it stays null.
        mModel.loadPrePubData("https://shopapp.example/app/shop/dynamic/befpub",mFrom);

    }

    @Override
    public void callBackExtra(DynamicPublishResponse dynamicPublishResponse) {
        Intent intent = new Intent(mContext, ShopDynamicPrePubActivity.class);
        // Only the data part of the response is passed, under the key prepubdata, and the activity
        // is started from the stored context.
        intent.putExtra("prepubdata", dynamicPublishResponse.getData());
        mContext.startActivity(intent);
    }

    @Override
    public void callBackToast(String desc) {
        ToastUtils.showToast(desc);
        // After any message the model reference is released, so this presenter can make no further
        // load calls.
        if (mModel != null) {
            mModel = null;
        }
    }

    public ShopDynamicPrePubPresenter(ShopDynamicListContract.View mView) {
        this.mView = mView;
        // The cast requires the view to be an Activity; the model receives an empty source string.
        mModel = new ShopDynamicPrePubModel((Activity) mView, this,"");
    }
    public ShopDynamicPrePubPresenter(Context mContext, String from) {
        this.mContext = mContext;
        mFrom = from;
        // The cast requires the context to be an Activity; the same source string goes to the
        // model.
        mModel = new ShopDynamicPrePubModel((Activity) mContext, this, mFrom);
    }

    @Override
    public void onJudgePrePubLimit(String desc) {
        mView.showToast(desc);
    }

    @Override
    public void onPrePubDataError(String desc) {
        mView.showToast(desc);
    }

    @Override
    public void onPrePubDataSuccess(DynamicPublishResponse dynamicPublishResponse) {
        // If either the response or its data is null, nothing happens and no message is shown.
        if (dynamicPublishResponse != null && dynamicPublishResponse.getData() != null) {
            mView.gotoShopDynamicPrePub(dynamicPublishResponse.getData());
        }
    }

    @Override
    public void getShopDynamicPrePubData() {
        //发布数据
        mModel.loadPrePubData("https://shopapp.example/app/shop/dynamic/befpub","");
    }

    @Override
    public void clear() {
        // After this, mModel is null, and any load method would throw if called.
        if(mModel!=null){
            mModel = null;
        }
    }
}
