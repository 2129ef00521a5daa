/*
 * Backs one tab of the coupon list fragment. It inflates the layout, configures an XRecyclerView,
 * and loads coupons page by page for the card state held in cardState. Pull-to-refresh asks for
 * page 1 and load-more asks for the next page; both go through loadData, which fills the list
 * shared with CouponListAdapter. An empty first page swaps the list for an empty view whose button
 * leaves for the welfare home page. cardState should be set before initAdapter, because the
 * adapter receives it at construction and every request sends it.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.commonhttp.callback.DialogCallback;
import com.netbean.RouterCommonBean;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.RouterEnum;
import com.view.base.BaseModel;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.CouponListAdapter;
import com.dortefen.smarthousekeeping.bean.CouponListData;
import com.dortefen.smarthousekeeping.bean.CouponListResponse;
import com.dortefen.smarthousekeeping.fragment.PersonalCouponListFragment;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

public class PersonCouponListModel extends BaseModel {
    private final PersonalCouponListFragment mContext;
    /**
     * Last page requested. Page 1 is the refreshed first page, and onLoadMore increments the value
     * for each further page.
     */
    private int pageNum;
    private CouponListAdapter mCouponListAdapter;
    /**
     * This same list instance is handed to the adapter, so loadData changes it in place and then
     * notifies the adapter.
     */
    private ArrayList<CouponListData> mCouponListData;
    /**
     * This list's card state (1 pending, 2 received, 3 out of date), sent with each request.
     */
    public int cardState;
    private View mView, mEmptyView;
    private XRecyclerView mXRecyclerView;
    private TextView mTVImmediateAcquire;

    public int getCardState() {
        return cardState;
    }

    public void setCardState(int cardState) {
        this.cardState = cardState;
    }

    public PersonCouponListModel(PersonalCouponListFragment context) {
        mContext = context;
    }

    public void initView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_coupon_layout, container, false);
        mXRecyclerView = (XRecyclerView) mView.findViewById(R.id.xrv_coupon_list);
        mEmptyView = mView.findViewById(R.id.layout_couponlist_empty);
        mTVImmediateAcquire = (TextView) mEmptyView.findViewById(R.id.tv_coupon_immediate_acquire);
        // Vertical linear layout. The progress style numbers are passed to XRecyclerView
        // unchanged.
        LinearLayoutManager manager = new LinearLayoutManager(mContext.getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        mXRecyclerView.setLayoutManager(manager);
        mXRecyclerView.setRefreshProgressStyle(0);
        mXRecyclerView.setLoadingMoreProgressStyle(4);
    }

    public void setListener() {
        mXRecyclerView.setLoadingListener(new RecyclerViewLoadingListener());
        mTVImmediateAcquire.setOnClickListener(new OnClickEmptyViewListener());
    }

    public void initAdapter() {
        mCouponListData = new ArrayList<>();
        mCouponListAdapter = new CouponListAdapter(mContext.getActivity(), mCouponListData, getCardState());
        mXRecyclerView.setAdapter(mCouponListAdapter);
        // Triggers the refresh listener, so the first page loads as soon as the adapter is
        // attached.
        mXRecyclerView.refresh();
    }

    public void refreshList() {
        mXRecyclerView.refresh();
    }

    public View getView() {
        return mView;
    }

    /**
     * Synchronized on the model so two calls cannot interleave their field writes. The network
     * reply is handled later, in the callback.
     */
    public synchronized void loadData(int pageNum) {
        this.pageNum = pageNum;
        GetRequest request = OkHttpUtils.get("https://sjapp.example/app/prize/usercard/list");
        // Both values are sent as strings. cardState is read at request time through getCardState.
        request.params("cardState", "" + getCardState()).params("pageNum", "" + pageNum)
                .execute(new DialogCallback<CouponListResponse>(mContext.getActivity()) {

                    @Override
                    public void onResponse(boolean isFromCache, CouponListResponse result, Request request, Response response) {

                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            // The callback reads the field, not the argument, so it sees the page
                            // most recently requested. Example: refresh sets 1, and the list is
                            // cleared and refilled. A later load-more sets 2, and its results are
                            // appended.
                            if (PersonCouponListModel.this.pageNum == 1) {
                                mCouponListData.clear();
                            }
                            mCouponListData.addAll(result.getData());
                            mCouponListAdapter.notifyDataSetChanged();
                            mXRecyclerView.refreshComplete();
                            mXRecyclerView.setNoMore(false);
                        } else {
                            // An empty or missing result on page 1 hides the list and shows the
                            // empty view with its button. On later pages it only marks that there
                            // is no more data.
                            if (PersonCouponListModel.this.pageNum == 1) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mTVImmediateAcquire.setVisibility(View.VISIBLE);
                                mXRecyclerView.setVisibility(View.GONE);
                            }
                            mXRecyclerView.setNoMore(true);
                        }
                    }
                });
    }

    private class OnClickEmptyViewListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            // Acts only while the fragment has a host activity. It finishes that activity, then
            // routes to the welfare home page with state and jump type "1".
            if (null != mContext && null != mContext.getActivity()) {
                mContext.getActivity().finish();
                RouterCommonBean bean = new RouterCommonBean();
                bean.setState("1");
                bean.setJumpType("1");
                bean.setSymbol(RouterEnum.WELFAREHOME.getName());
                RouterUtil.Companion.pageTrans(mContext.getActivity(), bean);
            }

        }
    }

    private class RecyclerViewLoadingListener implements XRecyclerView.LoadingListener {
        @Override
        public void onRefresh() {
            loadData(1);
        }

        @Override
        public void onLoadMore() {
            // Pre-increments the field, so page 2 follows page 1; loadData then stores the same
            // value again.
            loadData(++pageNum);
        }
    }
}
