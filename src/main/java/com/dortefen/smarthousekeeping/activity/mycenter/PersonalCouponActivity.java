/*
 * Shows the user's coupons through PersonalCouponModel, which builds the views, data, fragments,
 * view pager and tab listener in that order. Callers build the launch intent with newIntent, whose
 * source action and coupon type are read back in onCreate and passed to the model before init
 * runs. While the activity is alive it listens for CouponObtainEvent and asks the model to refresh
 * the fragment at index 0.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.utils.eventbus.CouponObtainEvent;
import com.view.base.BaseActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.mycenter.PersonalCouponModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心——优惠券
 */
@RouterPage(key = "coupon")
public class PersonalCouponActivity extends BaseActivity<PersonalCouponModel> {
    /**
     * Extra keys shared by newIntent and initIntent; the values are read back only under these
     * same keys.
     */
    private static final String COUPON_LIST_ACTION = "COUPON_LIST_ACTION";
    private static final String COUPON_LIST_TYPE = "COUPON_LIST_TYPE";
    private String mCouponListAction;//获取传递过来的状态
    private int mCouponListType;//获取传递过来的券类型
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CouponObtainEvent couponObtainEvent){
        model.refreshFragment(0);
    }
    /**
     * 启动优惠券页面
     *
     * @param context    Context
     * @param action     来源标识
     * @param couponType 优惠券类型
     */
    public static Intent newIntent(Context context, String action, int couponType) {
        Intent intent = new Intent(context, PersonalCouponActivity.class);
        intent.putExtra(COUPON_LIST_ACTION, action);
        intent.putExtra(COUPON_LIST_TYPE, couponType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_layout);
        //获取传递过来的信息
        initIntent();
        //初始化
        init();
        EventBus.getDefault().register(this);
    }

    /**
     * 获取传递过来的信息
     */
    private void initIntent() {
        Intent intent = getIntent();
        // The model gets the values only when both extras are present; otherwise mCouponListAction
        // stays null, mCouponListType stays 0 and the model's initIntent is never called. Since
        // hasExtra was checked, the getIntExtra fallback is not used.
        if (intent != null && intent.hasExtra(COUPON_LIST_ACTION) && intent.hasExtra(COUPON_LIST_TYPE)) {
            mCouponListAction = intent.getStringExtra(COUPON_LIST_ACTION);
            mCouponListType = intent.getIntExtra(COUPON_LIST_TYPE, mCouponListType);
            model.initIntent(mCouponListAction, mCouponListType);//接收并保存数据
        }
    }

    /**
     * 初始化
     */
    private void init() {
        model.initView();
        model.initData();
        model.createFragment();
        model.setUpViewPager();
        model.setTabLayoutListener();
    }


    @Override
    public PersonalCouponModel createModel() {
        return new PersonalCouponModel(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration at the end of
        // onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
