/*
 * Loads the bid order list ten orders at a time from the bidorder/list endpoint into an
 * XRecyclerView, filtered by the type and state held in static fields of GrabAndOrderModel.
 * pageNumber is the next page to fetch: refresh, onResume and a category change reset it to 1 and
 * re-enable load-more, while each non-empty page advances it. Responses arrive in
 * getOrderListRespons, which clears showData before appending when the page is 1, shows the empty
 * view when nothing is listed, and turns off load-more after a short page. The fragment calls
 * initView, initXRecyclerView and initAdapter before setListener, and onPause resets the shared
 * filters.
 */
package com.ixralia.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.UserUtils;
import com.view.base.BaseModel;
import com.view.xrecyclerview.BaseRecyclerViewAdapter;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.ixralia.R;
import com.ixralia.activity.GrabAndOrderActivity;
import com.ixralia.activity.GrabOrderDetailActivity;
import com.ixralia.adapter.OrderListAdapter;
import com.ixralia.bean.OrderListResponse;
import com.ixralia.fragment.OrderListFragment;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 订单列表页
 */
public class OrderListModel extends BaseModel {

    private final OrderListFragment context;
    private XRecyclerView xrvOrderList;
    /**
     * Page to request next; it starts at 1 and only increases when a page brings at least one
     * order.
     */
    private int pageNumber = 1;
    private OrderListAdapter orderListAdapter;
    /**
     * Backing list handed to OrderListAdapter; changes to it show only after notifyDataSetChanged.
     */
    private ArrayList<OrderListResponse.OrderBean> showData;
    /**
     * Public static flag that onPause sets back to true; nothing else in this class reads or
     * changes it.
     */
    public static Boolean isBidding = true;
    private View emptyView;
    private TextView tv_no_orders;

    public OrderListModel(OrderListFragment context) {
        this.context = context;
    }

    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        xrvOrderList = view.findViewById(R.id.xrv_order_list);
        emptyView = view.findViewById(R.id.layout_no_data);
        tv_no_orders = view.findViewById(R.id.tv_no_orders);
        return view;
    }

    public void initXRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvOrderList.setLayoutManager(layoutManager);
        xrvOrderList.setRefreshProgressStyle(0);
        xrvOrderList.setLoadingMoreProgressStyle(4);
    }

    public void initAdapter() {
        showData = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(context.getContext(), showData);
        xrvOrderList.setAdapter(orderListAdapter);
    }

    /**
     * Must run after initAdapter, because orderListAdapter is used here. The fragment's activity
     * has to be a GrabAndOrderActivity because of the cast, and category changes there then
     * trigger refresh.
     */
    public void setListener() {
        xrvOrderList.setLoadingListener(new LoadingListener());
        orderListAdapter.setOnItemClickListener(new OrderItemClickListener());
        emptyView.setOnClickListener(new OnEmptyViewClickListener());
        ((GrabAndOrderActivity) context.getActivity()).setCategoryStateChangeListener(new CategoryStateChangeListener());
    }

    /**
     * A hasAction of "2" selects type "2", and any other value, including null, selects "1". The
     * choice is written to the shared GrabAndOrderModel.orderType before the list is fetched.
     */
    public void initType() {
        String hasAction = UserUtils.getHasAction(context.getContext());
        if (TextUtils.equals(hasAction, "2")) {
            GrabAndOrderModel.orderType = "2";
        } else {
            GrabAndOrderModel.orderType = "1";
        }
        getInfo();
    }

    private class LoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            refresh();
        }

        @Override
        public void onLoadMore() {
            // Load-more requests the current pageNumber, which already points past the last loaded
            // page.
            getData();
        }
    }

    private class OrderItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            goToDetailActivity(position);
        }
    }

    private class OnEmptyViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            refresh();
        }
    }

    private class CategoryStateChangeListener implements GrabAndOrderModel.OnCategoryStateChangeListener {
        @Override
        public void categoryStateChange() {
            refresh();
        }
    }

    /**
     * Load-more is re-enabled first because a short page may have turned it off; with pageNumber
     * at 1, the response clears showData before adding.
     */
    private void refresh() {
        canPullUp();
        pageNumber = 1;
        getData();
    }

    /**
     * Like refresh, this starts again from page 1, with the type chosen again by initType.
     */
    public void onResume() {
        // Performs the same reset as refresh, but fetches through initType so the type is chosen
        // again.
        canPullUp();
        pageNumber = 1;
        initType();
    }

    private void getInfo() {
        OkHttpUtils.get("https://app-service.example/app/bidorder/list")
                .params("pageNum", pageNumber + "")
                .params("pageSize", "10")
                .params("type", GrabAndOrderModel.orderType)
                .params("state", GrabAndOrderModel.orderState)
                .execute(new getOrderListRespons(context.getActivity(), false));
    }

    /**
     * Requests page pageNumber of 10 orders with the current shared type and state; results go to
     * getOrderListRespons.
     */
    public void getData() {
        OkHttpUtils.get("https://app-service.example/app/bidorder/list")
                .params("pageNum", pageNumber + "")
                .params("pageSize", "10")
                .params("type", GrabAndOrderModel.orderType)
                .params("state", GrabAndOrderModel.orderState)
                .execute(new getOrderListRespons(context.getActivity(), false));
    }

    private class getOrderListRespons extends DialogCallback<OrderListResponse> {

        public getOrderListRespons(Activity activity, boolean isShowDialog) {
            super(activity, isShowDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, OrderListResponse orderListResponse, Request request, Response response) {
            // Stops the pull-to-refresh or load-more indicator on every response, with or without
            // data.
            xrvOrderList.refreshComplete();
            if (orderListResponse != null && orderListResponse.getData() != null) {
                hasData(orderListResponse);
            } else {
                // A missing body or missing data turns load-more off and leaves the current list
                // and the empty view as they are.
                banPullUp();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            super.onError(isFromCache, call, response, e);
            xrvOrderList.refreshComplete();
            // A failed request shows the empty view, and tapping it retries through refresh.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the filters shared through GrabAndOrderModel back to type "1", state "0" and no checked
     * categories or states, so the next showing starts from those defaults.
     */
    public void onPause() {
        GrabAndOrderModel.orderType = "1";
        GrabAndOrderModel.orderState = "0";
        isBidding = true;
        GrabAndOrderModel.CategoryCheckedId.clear();
        GrabAndOrderModel.stateCheckedId.clear();
    }

    /**
     * Only type "1" orders open GrabOrderDetailActivity, with the order's id passed as the
     * "orderId" extra; taps on type "2" items do nothing.
     */
    private void goToDetailActivity(int position) {
        String orderId = showData.get(position).getId();
        if (TextUtils.equals(GrabAndOrderModel.orderType,"1")) {
            Intent intent = new Intent(context.getContext(), GrabOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }

    private void hasData(OrderListResponse orderListResponse) {
        clearLocalInfo();
        dealWithData(orderListResponse);
    }

    /**
     * Clearing only on page 1 is what makes refresh replace the list while load-more appends to
     * it.
     */
    private void clearLocalInfo() {
        if (pageNumber == 1) {
            showData.clear();
        }
    }

    private void dealWithData(OrderListResponse orderListResponse) {
        ArrayList<OrderListResponse.OrderBean> data = orderListResponse.getData();
        if (data != null) {
            dealWithDataNow(data);
        }
    }

    /**
     * The order matters: noData runs right after a page-1 clear, so showData is empty only when
     * nothing has been loaded. For example, with 25 orders, pages 1 and 2 bring 10 each and
     * pageNumber goes 1→2→3; page 3 brings 5, which makes pageNumber 4 and turns load-more off.
     */
    private void dealWithDataNow(ArrayList<OrderListResponse.OrderBean> data) {
        noData(data);
        hasData(data);
        hasDataButNotFull(data);
    }

    private void noData(ArrayList<OrderListResponse.OrderBean> data) {
        // The empty view shows only when both this page and the list are empty; its text depends
        // on orderType.
        if (data.size() == 0 && showData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(GrabAndOrderModel.orderType, "2")) {
                tv_no_orders.setText("暂无已购买的商机,\n去商机页看看吧！");
            } else {
                tv_no_orders.setText("暂无已抢到的订单,\n去抢单页等等新订单吧！");
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hasData(ArrayList<OrderListResponse.OrderBean> data) {
        if (data.size() > 0) {
            showDataToList(data);
        } else {
            // An empty page still triggers a notify, so a list just cleared by refresh is redrawn
            // empty.
            orderListAdapter.notifyDataSetChanged();
        }
    }

    private void showDataToList(ArrayList<OrderListResponse.OrderBean> data) {
        setPageNum();
        showData.addAll(data);
        orderListAdapter.notifyDataSetChanged();
    }

    private void setPageNum() {
        pageNumber++;
    }

    /**
     * Fewer than 10 orders means the last page has been reached. An empty page does not turn
     * load-more off here, so with exactly 20 orders the third request returns nothing and
     * load-more stays on.
     */
    private void hasDataButNotFull(ArrayList<OrderListResponse.OrderBean> data) {
        if (data.size() > 0 && data.size() < 10) {
            banPullUp();
        }
    }

    private void banPullUp() {
        xrvOrderList.setNoMore(true);
    }

    private void canPullUp() {
        xrvOrderList.setNoMore(false);
    }
}
