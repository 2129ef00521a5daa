/*
 * A guide screen shown before login. On creation it records in SharedPreferences that the guide
 * was shown for the current version code, sets up an XRecyclerView with pull-to-refresh turned
 * off, and moves to LoginActivity when the start button is tapped. MvpBaseActivity takes the
 * layout from getLayoutResId and the presenter from initPresenter. onCreate then calls initView,
 * initData and initListener in that order, because the last two use the views found first. The
 * presenter callback and showToast have empty bodies, and mData is never filled here.
 */
package com.dortefen.smarthousekeeping.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.MvpBaseActivity;
import com.utils.AppInfoUtils;
import com.utils.PageSwitchUtils;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.DownloadGuideAdapter;
import com.dortefen.smarthousekeeping.bean.DownloadGuideResponse;
import com.dortefen.smarthousekeeping.bean.push.PushSwitchBean;
import com.dortefen.smarthousekeeping.hychat.contract.DownloadGuideContract;
import com.dortefen.smarthousekeeping.hychat.presenter.DownloadGuidePresenter;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadGuideActivity extends MvpBaseActivity<DownloadGuidePresenter> implements DownloadGuideContract.IView, View.OnClickListener {

    private TextView tv_start;
    private XRecyclerView rc_download_guide;
    private DownloadGuideAdapter mAdapter;
    private List<PushSwitchBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected DownloadGuidePresenter initPresenter() {
        return new DownloadGuidePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download_guide;
    }

    @Override
    public void initView() {
        tv_start = findViewById(R.id.tv_start);
        rc_download_guide = findViewById(R.id.rc_download_guide);
    }

    @Override
    public void initData() {

        try {
            // The flag and the version are written together, and commit writes synchronously, so
            // both are stored before the user can leave. If getVersionCode throws
            // NameNotFoundException, nothing is written and setup continues.
            SharedPreferences preferences = this.getSharedPreferences("down_and_update", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("show_guide_status", true);
            editor.putInt("show_guide_version", Integer.valueOf(AppInfoUtils.getVersionCode()));
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_download_guide.setLayoutManager(layoutManager);
        rc_download_guide.setHasFixedSize(true);
        rc_download_guide.setPullRefreshEnabled(false);

        mData = new ArrayList<>();
        // The adapter shares the mData list and reports clicks to this activity, so they arrive in
        // onClick, which acts only on tv_start.
        mAdapter = new DownloadGuideAdapter(this, mData);
        mAdapter.setListener(this);
        rc_download_guide.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        tv_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.tv_start) {
            // Finishing removes the guide from the back stack, so going back from login does not
            // return here.
            PageSwitchUtils.goToActivity(this, LoginActivity.class);
            this.finish();
        }
    }

    @Override
    public void onDownloadGuideSuccess(boolean isFromCache, DownloadGuideResponse downloadGuideResponse, Request request, Response response) {

    }

    @Override
    public void showToast(String msg) {

    }


}
