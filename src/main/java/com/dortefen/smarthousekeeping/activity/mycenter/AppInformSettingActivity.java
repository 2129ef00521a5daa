/*
 * Shows the phone or SMS notification switches, chosen by an int intent extra, and lets the user
 * flip each one. The presenter loads the list with channel code 2 for the phone type and 3
 * otherwise; getPushListComplete copies the rows into mData and refresh swaps between the list and
 * the empty view. A switch tap sends the opposite state to the presenter, and changeStateComplete
 * reloads the whole list. Pull-to-refresh, the empty view and the initial load all use the same
 * list request.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseActivity;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.push.AppPushSetAdapter;
import com.dortefen.smarthousekeeping.bean.push.ChangeSwitchStateResponse;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchBean;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchListResponse;
import com.dortefen.smarthousekeeping.contract.push.AppPushContract;
import com.dortefen.smarthousekeeping.presenter.push.AppPushPresenter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话/短信通知设置
 */
public class AppInformSettingActivity extends MvpBaseActivity<AppPushPresenter> implements AppPushContract.IView, View.OnClickListener {
    /**
     * Intent extra key; callers put TYPE_PHONE or TYPE_MESSAGE under it.
     */
    public static final String TYPE = "type";
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_MESSAGE = 2;
    /**
     * Read once in initIntent before initView, because the title and every request use it.
     */
    private int currentType;
    private TitleBar mTitleBar;
    private RelativeLayout mRlEmpty;
    private XRecyclerView mXrvSetting;
    private List<PushSwitchBean> mData;
    private AppPushSetAdapter mAdapter;
    private LinearLayout mLLData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        initView();
        initData();
        initListener();
    }

    private void initIntent() {
        // A missing extra defaults to the phone type; any value other than TYPE_PHONE is treated
        // as the SMS type.
        currentType = getIntent().getIntExtra(TYPE, TYPE_PHONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_app_push_setting;
    }

    @Override
    protected AppPushPresenter initPresenter() {
        return new AppPushPresenter(this, this);
    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.tb_title);
        mTitleBar.setTitle(currentType == TYPE_PHONE ? "电话通知" : "短信通知");
        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar, AppInformSettingActivity.this);
        mRlEmpty = findViewById(R.id.rl_empty);
        mXrvSetting = findViewById(R.id.xrv_set);
        mLLData = findViewById(R.id.ll_data);
        //初始化RecyclerView
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrvSetting.setLayoutManager(mLayoutManager);
        mXrvSetting.setHasFixedSize(true);
        mXrvSetting.setPullRefreshEnabled(true);
        mXrvSetting.setLoadingMoreProgressStyle(4);
        mXrvSetting.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the same request as initData.
                mPresenter.getPushSwitchList(currentType == TYPE_PHONE ? (short) 2 : (short) 3);
            }

            @Override
            public void onLoadMore() {

            }
        });
        mData = new ArrayList<>();
        // The adapter is given the same list object as mData, so the clear/addAll in
        // getPushListComplete followed by notifyDataSetChanged updates the rows. The cast holds
        // because mData was just created as an ArrayList.
        mAdapter = new AppPushSetAdapter(AppInformSettingActivity.this, (ArrayList<PushSwitchBean>) mData);
        // Switch taps inside rows are routed to this activity's onClick, with the row position
        // stored as the view tag.
        mAdapter.setListener(this);
        mXrvSetting.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.getPushSwitchList(currentType == TYPE_PHONE ? (short) 2 : (short) 3);
    }

    @Override
    public void initListener() {
        mRlEmpty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.rl_empty://空页面刷新
                mPresenter.getPushSwitchList(currentType == TYPE_PHONE ? (short) 2 : (short) 3);
                break;
            case R.id.tb_check://点击开关切换状态，tag为数据位置
                int position = (int) v.getTag();
                // The new state is 1 minus the current one, so 0 becomes 1 and 1 becomes 0; the
                // update call takes an int channel code, while the list request takes a short.
                mPresenter.updateSwitchState(currentType==TYPE_PHONE?2:3, mData.get(position).getSourceId(),
                        mData.get(position).getBizId(), 1 - mData.get(position).getSwitchState());
                LogUmengAgent.ins().log(LogUmengEnum.SZJM.getEventid(), LogUmengAgent.ins().genKeyValueMap("SJTTZ", mData.get(position).getBizId()));
                break;
            default:
                break;
        }
    }

    /**
     * The empty view is shown whenever mData is null or has no rows; otherwise the list is shown
     * and the pull-to-refresh indicator is stopped.
     */
    public void refresh() {
        if (mData != null && mData.size() > 0) {
            mLLData.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            mXrvSetting.refreshComplete();
        } else {
            mLLData.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getPushListComplete(PushSwitchListResponse response) {
        // A null response, null data or an empty list leaves mData unchanged, so the rows from the
        // previous load stay on screen.
        if (response != null && response.getData() != null) {
            if (response.getData().getPushList() != null && response.getData().getPushList().size() > 0) {
                mData.clear();
                mData.addAll(response.getData().getPushList());
            }
        }
        refresh();
    }

    @Override
    public void changeStateComplete(ChangeSwitchStateResponse response) {
        // The whole list is reloaded rather than patching one row, so each switch shows the state
        // the server returns.
        mPresenter.getPushSwitchList(currentType == TYPE_PHONE ? (short) 2 : (short) 3);
    }

    @Override
    public void showToast(String oMsg) {
    }
}
