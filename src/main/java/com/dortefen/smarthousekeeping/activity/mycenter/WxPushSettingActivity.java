/*
 * Shows the WeChat notification switches for list type 1 and lets the user flip each one. The
 * first load, pull to refresh, a tap on the empty view and each finished switch change all call
 * getPushSwitchList again. getPushListComplete then rebuilds the mData list that the adapter
 * reads. A tap sends the opposite state to the presenter instead of changing the row locally, so
 * the row changes only when the reloaded list arrives.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseActivity;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.push.WxPushSetAdapter;
import com.dortefen.smarthousekeeping.bean.push.ChangeSwitchStateResponse;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchBean;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchListResponse;
import com.dortefen.smarthousekeeping.contract.push.WxPushContract;
import com.dortefen.smarthousekeeping.presenter.push.WxPushPresenter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信推送设置页：列表类型 1（APP 推送为 0，电话 2，短信 3）。
 */
public class WxPushSettingActivity extends MvpBaseActivity<WxPushPresenter> implements WxPushContract.IView, View.OnClickListener {
    /**
     * Sent with every request, so the presenter reads and writes only the WeChat list.
     */
    private static final short LIST_TYPE = 1;
    private RelativeLayout mRlEmpty;
    private XRecyclerView mXrvSetting;
    private LinearLayout mLLData;
    /**
     * Owned here and handed to the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter keeps the same list reference.
     */
    private final List<PushSwitchBean> mData = new ArrayList<>();
    private WxPushSetAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_push_setting;
    }

    @Override
    protected WxPushPresenter initPresenter() {
        return new WxPushPresenter(this, this);
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle("微信通知");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        mRlEmpty = findViewById(R.id.rl_empty);
        mXrvSetting = findViewById(R.id.xrv_set);
        mLLData = findViewById(R.id.ll_data);
        mXrvSetting.setLayoutManager(new LinearLayoutManager(this));
        mXrvSetting.setPullRefreshEnabled(true);
        mXrvSetting.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getPushSwitchList(LIST_TYPE);
            }

            @Override
            public void onLoadMore() {
            }
        });
        mAdapter = new WxPushSetAdapter(this, mData);
        // Switch clicks in the rows come back to onClick, which needs each switch view tagged with
        // its Integer row position.
        mAdapter.setListener(this);
        mXrvSetting.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.getPushSwitchList(LIST_TYPE);
    }

    @Override
    public void initListener() {
        mRlEmpty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.rl_empty) {
            mPresenter.getPushSwitchList(LIST_TYPE);
        } else if (v.getId() == R.id.tb_check) {
            // The tag is the row index; the size check skips a tap whose row vanished after a
            // reload.
            int position = (int) v.getTag();
            if (mData.size() > position) {
                PushSwitchBean bean = mData.get(position);
                // 1 - state turns a 0/1 value around: 0 sends 1 and 1 sends 0.
                mPresenter.updateSwitchState(LIST_TYPE, bean.getSourceId(), bean.getBizId(), 1 - bean.getSwitchState());
            }
        }
    }

    @Override
    public void getPushListComplete(PushSwitchListResponse response) {
        mData.clear();
        // A null response, data or push list leaves mData empty, which shows the empty view
        // instead of throwing.
        if (response != null && response.getData() != null && response.getData().getPushList() != null) {
            mData.addAll(response.getData().getPushList());
        }
        mLLData.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
        mRlEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
        // Ends the pull-to-refresh spinner, whichever request started this load.
        mXrvSetting.refreshComplete();
    }

    @Override
    public void changeStateComplete(ChangeSwitchStateResponse response) {
        // The result's content is ignored; the list is reloaded so every row shows the server's
        // state after the change.
        mPresenter.getPushSwitchList(LIST_TYPE);
    }

    @Override
    public void showToast(String msg) {
    }
}
