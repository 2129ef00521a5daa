/*
 * Keeps a process-wide queue of today's grab orders and drives one activity that shows them.
 * addOrder takes incoming orders, moves a repeated id to the end, plays a sound and launches the
 * activity class named in init if none is marked as shown. The activity registers through
 * attachView, pulls the queue with initOrder, navigates with the pre/next calls and releases
 * everything with disposeView. disposeView also empties the queue. init must run before the first
 * order, because notifyGrabActivity needs both the stored Application and the class name.
 */
package com.dortefen.smarthousekeeping.grab.manager;

import android.app.Application;
import android.content.Intent;

import com.utils.UserUtils;
import com.dortefen.smarthousekeeping.grab.bean.GrabOrderBean;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.utils.DateTimeUtils;
import com.ixralia.utils.AssestVoiceUtils;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderManager {

    /**
     * Builds the single instance lazily and checks again inside the class lock, so two threads
     * racing on the first call create only one manager.
     */
    public static GrabOrderManager getInstance() {
        if (null == self) {
            synchronized (GrabOrderManager.class) {
                if (null == self) {
                    self = new GrabOrderManager();
                }
            }
        }
        return self;
    }

    private static GrabOrderManager self;

    private Application mApp;

    private String mGrabOrderViewClassName;

    /**
     * Ordered queue of pending orders. onInitOrderList hands the view this same list object, so
     * the view sees later adds and removes without any copy.
     */
    private final List<GrabOrderBean> mOrders = new ArrayList<>(5);

    private GrabOrderView mGrabOrderView;

    /**
     * The order that pre/next navigation starts from; initOrder sets it to the head of the queue.
     */
    private GrabOrderBean mCurrentBean;

    /**
     * Set just before the activity is launched and again by attachView, and cleared by
     * disposeView. While it is set, new orders only notify the attached view and never launch a
     * second screen.
     */
    private boolean isGrabDialogShow = false;

    public void init(Application app, String grabOrderViewClassName) {
        mApp = app;
        mGrabOrderViewClassName = grabOrderViewClassName;
    }

    public void addOrder(GrabOrderBean bean) {
        //只接收当天的订单
        if (DateTimeUtils.isTimeInToday(bean.getDate())) {
            if (mOrders != null) {
                // Removing before adding moves an order whose id is already queued to the end, so
                // it is not listed twice.
                mOrders.remove(bean);
                mOrders.add(bean);
                playReceiveOrderVoice(bean);
            }
            notifyGrabActivity(OrderListUpdateState.ADD);
        }
    }

    private void playReceiveOrderVoice(GrabOrderBean orderBean) {
        //派单推送与普通抢单提醒播放不同的提示音
        if (mGrabOrderView != null && mApp != null && (UserUtils.getGrabOrderVoiceState(mApp) == 1)) {
            // Reached only with an attached view and a voice setting of 1. A pushType of 1 picks
            // the dispatch sound; other values, or a null bean, pick the reminder sound.
            if (orderBean != null && (orderBean.getPushType() == 1)) {
                AssestVoiceUtils.getInstance().init(HyApplicationContext.getApplication(), "grab_send_order_voice.m4a").speak();
            } else {
                AssestVoiceUtils.getInstance().init(HyApplicationContext.getApplication(), "grab_order_remind_voice.wav").speak();
            }
        }
    }

    public void deleteOrder(GrabOrderBean bean) {
        if (mOrders != null) {
            mOrders.remove(bean);
        }
        notifyGrabActivity(OrderListUpdateState.REMOVE);
    }

    private void notifyGrabActivity(OrderListUpdateState state) {
        // The flag is raised before startActivity, so orders that arrive before the new activity
        // calls attachView do not launch it again.
        if (!isGrabDialogShow) {
            try {
                isGrabDialogShow = true;
                Class<?> cls = Class.forName(mGrabOrderViewClassName);
                Intent intent = new Intent(mApp, cls);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mApp.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // With no view attached yet the update is dropped; the new activity reads the whole queue
        // through initOrder instead.
        if (mGrabOrderView != null) {
            mGrabOrderView.onOrderListUpdate(state);
        }
    }

    public void attachView(GrabOrderView grabOrderView) {
        isGrabDialogShow = true;
        mGrabOrderView = grabOrderView;
    }

    public void disposeView(GrabOrderView grabOrderView) {
        isGrabDialogShow = false;
        if (mGrabOrderView != null) {
            mGrabOrderView = null;
        }
        // Clearing here means orders that were not grabbed are discarded once the screen closes.
        if (mOrders != null) {
            mOrders.clear();
        }
    }

    public void initOrder() {
        // On an empty queue mCurrentBean keeps whatever value it had before.
        if ((mOrders.size()) > 0) {
            mCurrentBean = mOrders.get(0);
        }
        if (mGrabOrderView != null) {
            mGrabOrderView.onInitOrderList(mOrders);
        }
        // addOrder plays nothing while no view is attached, so orders queued before the screen
        // attached get one sound here, for the current bean.
        playReceiveOrderVoice(mCurrentBean);
    }

    public boolean hasPreOrder() {
        return hasPreOrder(mCurrentBean);
    }

    public boolean hasPreOrder(GrabOrderBean bean) {
        // Returns false for a bean that is not queued, null included, and for index 0, which has
        // no predecessor.
        return mOrders != null && mOrders.contains(bean) && (mOrders.indexOf(bean) != 0);
    }

    public boolean hasNextOrder() {
        return hasNextOrder(mCurrentBean);
    }

    public boolean hasNextOrder(GrabOrderBean bean) {
        // In a queue of three, only indexes 0 and 1 have a next order.
        return mOrders != null && mOrders.contains(bean) && (mOrders.indexOf(bean) != (mOrders.size() - 1));
    }

    public void getPreOrder() {
        GrabOrderBean tempBean = null;
        // When there is no predecessor, the current order becomes null and the view is refreshed
        // with null.
        if (hasPreOrder()) {
            tempBean = mOrders.get(mOrders.indexOf(mCurrentBean) - 1);
        }
        mCurrentBean = tempBean;
        if (mGrabOrderView != null) {
            mGrabOrderView.refreshCurrentOrder(mCurrentBean);
        }
    }

    public void getNextOrder() {
        GrabOrderBean tempBean = null;
        // As with getPreOrder, stepping past the last order sets the current order to null.
        if (hasNextOrder()) {
            tempBean = mOrders.get(mOrders.indexOf(mCurrentBean) + 1);
        }
        mCurrentBean = tempBean;
        if (mGrabOrderView != null) {
            mGrabOrderView.refreshCurrentOrder(mCurrentBean);
        }
    }

    /**
     * Tells the view whether the queue grew or shrank, so it can play the new-order hint or close.
     */
    public enum OrderListUpdateState {
        ADD,
        REMOVE
    }

    /**
     * Callbacks the manager makes on the attached screen; onInitOrderList receives the manager's
     * own queue.
     */
    public interface GrabOrderView {

        void onInitOrderList(List<GrabOrderBean> list);

        void refreshCurrentOrder(GrabOrderBean bean);

        void onOrderListUpdate(OrderListUpdateState state);
    }
}
