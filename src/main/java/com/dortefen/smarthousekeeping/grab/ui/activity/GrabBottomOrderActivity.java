/*
 * Shows the queued grab orders as a swipeable pager with a counter and lets the user grab one
 * through the router. It logs analytics when the screen opens, a page is swiped, an order is
 * grabbed and the screen is closed. In onCreate it attaches to the manager, which calls
 * onInitOrderList with its own queue, so this activity's list is the very list the manager adds to
 * and removes from. Later queue changes arrive through onOrderListUpdate, which clamps the
 * position and redraws. onDestroy detaches the activity, which also empties the manager's queue.
 */
package com.dortefen.smarthousekeeping.grab.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.base.IMvpBasePresenter;
import com.base.MvpBaseActivity;
import com.utils.DpPxUtil;
import com.utils.maidian.WMDAUtils;
import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.huangye.hrouter.callback.CallBack;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.grab.adapter.GrabBottomOrderAdapter;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderBean;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderData;
import com.dortefen.smarthousekeeping.grab.manager.GrabOrderManager;
import com.dortefen.smarthousekeeping.grab.ui.dialog.GrabOrderSuccessDialog;
import com.dortefen.smarthousekeeping.grab.view.DefaultAnimatorListenerImpl;
import com.dortefen.smarthousekeeping.grab.view.Gallery2Transformer;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GrabBottomOrderActivity extends MvpBaseActivity<IMvpBasePresenter>  implements GrabOrderManager.GrabOrderView {

    private ImageView   mClose;
    private TextView    mProgress;
    private TextView    mNewOrder;
    private ViewPager2  mVpOrders;
    private GrabBottomOrderAdapter mGrabBottomOrderAdapter;
    /**
     * Same object as the manager's queue, not a copy.
     */
    private List<GrabOrderBean>         mOrders;
    /**
     * Last selected page. It is used to tell forward swipes from backward ones and to number the
     * counter.
     */
    private int                         mCurrentPosition = 0;
    /**
     * The order whose params go into each analytics event; it stays null until the list arrives.
     */
    private GrabOrderBean mBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching must come before initData, because initOrder hands the queue only to an
        // attached view; otherwise onInitOrderList would never run.
        GrabOrderManager.getInstance().attachView(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected IMvpBasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_grab_bottom_order;
    }

    @Override
    public void initView() {
        mClose = findViewById(R.id.iv_bottom_order_close);
        mProgress = findViewById(R.id.tv_bottom_order_progress);
        mNewOrder = findViewById(R.id.tv_bottom_order_new);
        mVpOrders = findViewById(R.id.vp_bottom_order_orders);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has already received the list by now, so this event carries the first order's
        // params; the empty key adds no extra pair.
        wmdaLog(90007L,"","");
    }

    @Override
    public void initData() {
        GrabOrderManager.getInstance().initOrder();
    }

    @Override
    public void showToast(String msg) {

    }


    @Override
    public void initListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Event 15008 takes its item_type from the action: 0 for closing, 1 for a grab
                // tap, and 2 or 3 for page swipes.
                wmdaLog(15008L, "item_type", "0");
                finish();
            }
        });
    }

    private void wmdaLog(long event, String key, String value) {
        // Builds a fresh map for each event. The current order's params go in first. The extra
        // pair is added only when both key and value are non-empty, so a key that also appears in
        // params overrides it.
        Map<String,String> map = new HashMap<>();
        if (mBean != null && mBean.getParams() != null) {
            map.putAll(mBean.getParams());
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key,value);
        }
        WMDAUtils.saasPoints(event,this,map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GrabOrderManager.getInstance().disposeView(this);
    }


    @Override
    public void onInitOrderList(List<GrabOrderBean> list) {
        // An empty queue leaves nothing to show, so the screen closes at once.
        if (list == null || list.size() == 0) {
            if (!isDestroyed() || !isFinishing()) {
                finish();
            }
            return;
        }
        // Kept by reference: the manager has already changed this list by the time
        // onOrderListUpdate is called.
        mOrders = list;
        mBean = list.get(0);
        mGrabBottomOrderAdapter = new GrabBottomOrderAdapter(mOrders,null);
        mVpOrders.setAdapter(mGrabBottomOrderAdapter);
        // Keeps three pages on each side built, so neighbouring cards are ready for the gallery
        // transform.
        mVpOrders.setOffscreenPageLimit(3);
        updateOrderProgress();
        // Pages are spaced 10dp apart; the gallery transformer then adjusts each page.
        int margin = DpPxUtil.dip2px(this,10f);
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(margin));
        compositePageTransformer.addTransformer(new Gallery2Transformer());
        mVpOrders.setPageTransformer(compositePageTransformer);
        // The new-order hint also plays on first display.
        startNewOrderAnimation();
        initGrabViewListener();
    }

    private void initGrabViewListener() {
        mGrabBottomOrderAdapter.setListener(new GrabBottomOrderAdapter.OnGrabButtonClickInterface() {
            @Override
            public void onGrabButtonClick(GrabOrderBean bean) {
                // An order without an action cannot be grabbed, so the tap is neither routed nor
                // logged.
                String action = bean.getAction();
                if (TextUtils.isEmpty(action)) return;
                Uri uri = Uri.parse(action);
                HRouter.Companion.getINSTANCE().transfer(GrabBottomOrderActivity.this, uri, new CallBack() {
                    @Override
                    public void onResult(Object object) {
                        // The callback casts the router result to GrabOrderData. State 1 counts as
                        // success and every other state is treated as a failure.
                        GrabOrderData orderData = (GrabOrderData) object;
                        if (orderData.getState() == 1) {
                            //抢单成功
                            GrabOrderSuccessDialog successDialog =  new GrabOrderSuccessDialog(GrabBottomOrderActivity.this,orderData.getTitle(), orderData.getDesc(), orderData.getButtonTitle(), orderData.getUrl());
                            // On success the order is removed only when the dialog is dismissed,
                            // while the confirm button closes the whole screen.
                            successDialog.setOnDismissListener(new GrabOrderSuccessDialog.OnDialogListener() {
                                @Override
                                public void onDismiss() {
                                    GrabOrderManager.getInstance().deleteOrder(bean);
                                }

                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });
                            successDialog.show();
                        } else {
                            //抢单失败
                            GrabOrderManager.getInstance().deleteOrder(bean);
                            // Shows the server message, or the state-based default from
                            // getToastForDefault when the server sent none.
                            ToastUtil.showLongToast(orderData.getToastForDefault());
                        }
                    }
                },0,null,null);
                // Logged for every tap that has a non-empty action, whatever the grab result.
                wmdaLog(15008L, "item_type", "1");
            }
        });
        mVpOrders.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions outside the current list are ignored, and so is a null or empty list.
                if (mOrders == null || mOrders.size() == 0 || position >= mOrders.size() || position < 0) {
                    return;
                }
                mBean = mOrders.get(position);
                // Compared with the previous page: moving from 1 to 2 logs 3, and moving from 2 to
                // 1 logs 2.
                wmdaLog(15008L, "item_type",position>mCurrentPosition ? "3" : "2");
                mCurrentPosition = position;
                updateOrderProgress();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void refreshCurrentOrder(GrabOrderBean bean) {
    }

    @Override
    public void onOrderListUpdate(GrabOrderManager.OrderListUpdateState state) {
        // ADD only plays the hint; the code still goes on to refresh the counter and the pager.
        if (state == GrabOrderManager.OrderListUpdateState.ADD) {
            startNewOrderAnimation();
        }
        // Closes once the last order is gone; the list is the manager's queue and already reflects
        // the removal.
        if (state == GrabOrderManager.OrderListUpdateState.REMOVE && mOrders.size() == 0) {
            finish();
            return;
        }
        // Clamps the position after a removal. With three orders at position 2, removing one
        // leaves a size of 2, so the position becomes 1.
        if (mCurrentPosition >= mOrders.size()) {
            mCurrentPosition = mOrders.size() - 1;
        }
        mBean = mOrders.get(mCurrentPosition);
        updateOrderProgress();
        mVpOrders.setCurrentItem(mCurrentPosition);
        // The adapter is told after the position is set, because the list changed in place
        // underneath it.
        mGrabBottomOrderAdapter.notifyDataSetChanged();
    }

    private void updateOrderProgress() {
        if (mProgress == null) {
            return;
        }
        String topTitle;
        if (mBean == null) {
            // Used before any order is selected.
            topTitle = "您的待抢订单";
        } else {
            topTitle = mBean.getTopTitle();
        }
        // The position is shown 1-based: the second of three orders reads as the title followed by
        // (2/3).
        String progressText = String.format(Locale.getDefault(),"%s（%d/%d）",topTitle,mCurrentPosition+1,mOrders.size());
        mProgress.setText(progressText);
    }


    private void startNewOrderAnimation() {
        if (mNewOrder == null) {
            return;
        }
        mNewOrder.setVisibility(View.VISIBLE);
        // The label floats up 15dp and fades to 0.2 alpha over one second, then is hidden.
        ObjectAnimator translate = ObjectAnimator.ofFloat(mNewOrder,View.TRANSLATION_Y,0f,-DpPxUtil.dip2px(this,15f));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mNewOrder,View.ALPHA,1f,0.2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.playTogether(alpha,translate);
        animatorSet.setTarget(mNewOrder);
        animatorSet.start();
        // Adding the listener after start still catches the end, which comes a second later.
        animatorSet.addListener(new DefaultAnimatorListenerImpl() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mNewOrder.setVisibility(View.GONE);
            }
        });
    }


}
