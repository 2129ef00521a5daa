/*
 * Builds the grab-order screen in two steps. initView styles the activity's title bar and wires
 * its back arrow, and initData puts an OrderListFragment into the list container once. The static
 * fields hold the current filter. Because they are static, they are shared by every instance and
 * keep their values for as long as the process lives.
 */
package com.ixralia.model;

import android.graphics.Color;

import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.ixralia.R;
import com.ixralia.activity.GrabAndOrderActivity;
import com.ixralia.fragment.OrderListFragment;

import java.util.ArrayList;

/**
 * 抢单订单页: the title bar and the order list. The filter state is static, so the list's
 * requests (OrderListModel) read it; OrderListModel.onPause resets it.
 */
public class GrabAndOrderModel extends BaseModel {

    /** "1" grabbed orders, "2" bought business opportunities. */
    public static String orderType = "1";
    /**
     * Starts at "0". Because it is static, a value set here stays after this screen closes, until
     * something resets it.
     */
    public static String orderState = "0";
    /**
     * Both lists are final, so the list objects are never replaced and only their contents change.
     * A reference to them held elsewhere therefore stays valid.
     */
    public static final ArrayList<String> CategoryCheckedId = new ArrayList<>();
    public static final ArrayList<String> stateCheckedId = new ArrayList<>();

    private final GrabAndOrderActivity context;
    private TitleBar tb_grab_and_order;
    private OnCategoryStateChangeListener categoryStateChangeListener;

    public GrabAndOrderModel(GrabAndOrderActivity context) {
        this.context = context;
    }

    @Override
    public void initView() {
        // initView must run after the activity has set its layout; otherwise this lookup returns
        // null and the calls below fail.
        tb_grab_and_order = context.findViewById(R.id.tb_grab_and_order);
        tb_grab_and_order.setImmersive(true);
        tb_grab_and_order.setBackgroundColor(Color.WHITE);
        tb_grab_and_order.setLeftImageResource(R.mipmap.title_back);
        tb_grab_and_order.setTitle("抢单");
        tb_grab_and_order.setTitleColor(Color.BLACK);
        // The click is reported to WmdaAgent before going back, so the event is recorded even
        // though the page then closes.
        tb_grab_and_order.setLeftClickListener(v -> {
            WmdaAgent.onViewClick(v);
            context.onBackPressed();
        });
    }

    @Override
    public void initData() {
        // The lookup skips the add when the fragment manager already holds a fragment in
        // fl_order_list, for example after the activity is recreated and restores its fragments.
        // This keeps two lists from being stacked.
        if (context.getSupportFragmentManager().findFragmentById(R.id.fl_order_list) == null) {
            context.getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_order_list, new OrderListFragment())
                    .commit();
        }
    }

    /**
     * Stores the listener and replaces any earlier one; passing null clears it.
     */
    public void setCategoryStateChangeListener(OnCategoryStateChangeListener listener) {
        categoryStateChangeListener = listener;
    }

    public interface OnCategoryStateChangeListener {
        void categoryStateChange();
    }
}
