/*
 * Shows the app push notification switches, all requested with channel code 0, plus one local
 * switch for grab-order voice playback. After each successful load, getPushListComplete appends a
 * synthetic row with sourceId 0 whose state comes from UserUtils. Tapping that row flips the
 * stored value locally. Tapping any other row asks the presenter to change the state on the
 * server, and changeStateComplete then reloads the list. refresh decides whether the list or the
 * empty view is visible.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseActivity;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.huangye.route.annotation.RouterPage;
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
 * APP推送设置页
 */
@RouterPage(key = "appPushSetting")
public class AppPushSettingActivity extends MvpBaseActivity<AppPushPresenter> implements AppPushContract.IView, View.OnClickListener {
    private TitleBar mTitleBar;
    private RelativeLayout mRlEmpty;
    private XRecyclerView mXrvSetting;
    private List<PushSwitchBean> mData;
    private AppPushSetAdapter mAdapter;
    private LinearLayout mLLData;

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
    protected AppPushPresenter initPresenter() {
        return new AppPushPresenter(this, this);
    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.tb_title);
        mTitleBar.setTitle("58同城商家版通知");
        CommonTitleBarBuilder.makeCommonTitleBar(mTitleBar, AppPushSettingActivity.this);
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
                // Pull-to-refresh, the initial load and the empty-view tap all send the same
                // channel 0 request.
                mPresenter.getPushSwitchList((short) 0);
            }

            @Override
            public void onLoadMore() {

            }
        });
        mData = new ArrayList<>();
        // mData and the adapter share one list object, so changes to mData followed by a notify
        // call redraw the rows.
        mAdapter = new AppPushSetAdapter(AppPushSettingActivity.this, (ArrayList<PushSwitchBean>) mData);
        mAdapter.setListener(this);
        mXrvSetting.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mPresenter.getPushSwitchList((short) 0);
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
                mPresenter.getPushSwitchList((short) 0);
                break;
            case R.id.tb_check://点击开关切换状态，tag为数据位置
                int position = (int) v.getTag();
                // The tag position is checked against the current list size before use.
                if (mData.size() > position) {
                    PushSwitchBean bean = mData.get(position);
                    // sourceId 0 marks the local voice row added in getPushListComplete; server
                    // rows are sent to the presenter instead.
                    if (bean.getSourceId() == 0) {//抢单语音播报改变状态
                        // A state of 1 becomes 0 and any other value becomes 1; the row shows it at once.
                        bean.setSwitchState(bean.getSwitchState() == 1 ? 0 : 1);
                        // The flipped state is saved at once, so the next list load rebuilds the
                        // local row with it.
                        UserUtils.setGrabOrderVoiceState(this, bean.getSwitchState());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Server rows send 1 minus the current state, for example 1 becomes 0, and
                        // they are only redrawn after changeStateComplete reloads the list.
                        mPresenter.updateSwitchState(0, bean.getSourceId(),
                                bean.getBizId(), 1 - bean.getSwitchState());
                    }
                    // The tap is logged with the row's bizId in both branches; for the local row
                    // that value is an empty string.
                    LogUmengAgent.ins().log(LogUmengEnum.SZJM.getEventid(), LogUmengAgent.ins().genKeyValueMap("SJTTZ", bean.getBizId()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * With no rows, the empty view is shown and the list container is hidden.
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
        if (response != null && response.getData() != null) {
            // A missing or empty server list skips this block, so no local voice row is appended
            // and the previous mData stays as it was.
            if (response.getData().getPushList() != null && response.getData().getPushList().size() > 0) {
                mData.clear();
                mData.addAll(response.getData().getPushList());
                // The local row is added last, after the server rows.
                PushSwitchBean bean = new PushSwitchBean();
                bean.setBizName("抢单语音播报");
                bean.setBizDescribe("");
                bean.setBizId("");
                bean.setChannel((short) 1);
                bean.setSourceId(0L);
                bean.setSwitchState(UserUtils.getGrabOrderVoiceState(AppPushSettingActivity.this));
                // Long.parseLong throws NumberFormatException if the stored user id is not a
                // decimal number.
                bean.setUserId(Long.parseLong(UserUtils.getUserId(AppPushSettingActivity.this)));
                mData.add(bean);
            }
        }
        refresh();
    }

    @Override
    public void changeStateComplete(ChangeSwitchStateResponse response) {
        // The list is reloaded after a server change, which also rebuilds the local voice row from
        // the stored state.
        mPresenter.getPushSwitchList((short) 0);
    }

    @Override
    public void showToast(String oMsg) {
    }
}
