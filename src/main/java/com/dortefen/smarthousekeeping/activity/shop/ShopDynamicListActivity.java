/*
 * Shows the shop's posts in a paged pull-to-refresh list whose rows live in the presenter's list,
 * which the adapter reads directly. A refresh resets to page 1, and loading more asks for the next
 * page. The presenter reports back through notifyDataSetChanged, showEmptyView, setNoMore and
 * refreshComplete. Publishing first runs a pre-publish presenter, and gotoShopDynamicPrePub opens
 * the publish screen with its data. The list refreshes again when a DynamicPostEvent arrives or a
 * row action finishes.
 */
package com.dortefen.smarthousekeeping.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseActivity;
import com.utils.eventbus.DynamicPostEvent;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.shop.ShopDynamicListAdapter;
import com.dortefen.smarthousekeeping.bean.DynamicPublishBean;
import com.dortefen.smarthousekeeping.contract.shop.ShopDynamicListContract;
import com.dortefen.smarthousekeeping.presenter.shop.ShopDynamicListPresenter;
import com.dortefen.smarthousekeeping.presenter.shop.ShopDynamicPrePubPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家动态列表：分页加载，刷新、置顶、显示隐藏等操作由 ShopDynamicListAdapter 经 presenter 发出。
 */
public class ShopDynamicListActivity extends MvpBaseActivity<ShopDynamicListPresenter> implements ShopDynamicListContract.View {
    private XRecyclerView mRecyclerView;
    private RelativeLayout mEmptyView;
    private ShopDynamicListAdapter mAdapter;
    /**
     * The page last requested, starting at 1.
     */
    private int mPage = 1;
    /**
     * Created on each publish tap, and cleared and set to null when the publish screen opens or
     * the activity is destroyed.
     */
    private ShopDynamicPrePubPresenter mPrePubPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        configRecyclerView();
        EventBus.getDefault().register(this);
        mRecyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears any pre-publish presenter left from a publish tap that never reached the publish
        // screen.
        clearPrePubPresenter();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_dynamic_list;
    }

    @Override
    protected ShopDynamicListPresenter initPresenter() {
        return new ShopDynamicListPresenter(this, this);
    }

    /**
     * Main thread mode because refresh touches views; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicPostEvent event) {
        mRecyclerView.refresh();
    }

    @Override
    public void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.tb_shop_dynamic_list);
        titleBar.setTitle("商家动态");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        // publish: the pre-publish check (with the location) first, then the choice before publishing
        titleBar.addAction(new TitleBar.TextAction("发布") {
            @Override
            public void performAction(View view) {
                mPrePubPresenter = new ShopDynamicPrePubPresenter(ShopDynamicListActivity.this);
                mPrePubPresenter.getShopDynamicPrePubData();
            }
        });
    }

    @Override
    public void configRecyclerView() {
        mRecyclerView = findViewById(R.id.xrv_shop_dynamic_list);
        mEmptyView = findViewById(R.id.rl_shop_dynamic_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the presenter's own list, so the presenter changes the rows and only a
        // notify is needed here.
        mAdapter = new ShopDynamicListAdapter(this, mPresenter.getShopDynamicList(), mPresenter);
        mRecyclerView.setAdapter(mAdapter);
        // hot-push and show/hide answers reload the list, so each row shows its new state
        mAdapter.setSwitchListener(new ShopDynamicListAdapter.SwitchListener() {
            @Override
            public void done() {
                mRecyclerView.refresh();
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Every refresh restarts paging at page 1.
                mPage = 1;
                mPresenter.getShopDynamicListData(mPage);
            }

            @Override
            public void onLoadMore() {
                // Pre-increments, so after page 1 this call asks for page 2 and keeps that number
                // for the next one.
                mPresenter.getShopDynamicListData(++mPage);
            }
        });
    }

    @Override
    public void showSelect(String[] selectCates) {
    }

    @Override
    public void notifyDataSetChanged() {
        // Any data hides the empty view again, even if an earlier load had shown it.
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetView() {
        // No network looks the same as no posts.
        showEmptyView();
    }

    @Override
    public void refreshComplete() {
        // Both are ended because one callback serves refresh and load-more alike.
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void setNoMore(boolean noMore) {
        mRecyclerView.setNoMore(noMore);
    }

    @Override
    public void setToFirst() {
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void clearPrePubPresenter() {
        if (mPrePubPresenter != null) {
            mPrePubPresenter.clear();
            mPrePubPresenter = null;
        }
    }

    @Override
    public void gotoShopDynamicPrePub(DynamicPublishBean publishBean) {
        // The pre-publish step is done once its data arrives, so its presenter is released before
        // leaving.
        clearPrePubPresenter();
        // The bean travels in the extra "prepubdata"; putExtra needs it to be Parcelable or
        // Serializable.
        startActivity(new Intent(this, ShopDynamicPrePubActivity.class).putExtra("prepubdata", publishBean));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
