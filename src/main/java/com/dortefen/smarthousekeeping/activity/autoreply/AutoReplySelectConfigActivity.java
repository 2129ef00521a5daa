/*
 * Lists categories fetched from the server in a single-column list so the user can choose an
 * auto-reply configuration. onCreate binds the views and builds the list and adapter once; the
 * data request runs on every onResume, so coming back from another screen reloads the list.
 * Pull-to-refresh and load-more are both turned off, so within this activity the list changes only
 * through that onResume request.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.autoreply.AutoReplySelectConfigAdapter;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplySelectConfigResult;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 自动回复帖子列表
 */
@RouterPage(key = "autoReply")
public class AutoReplySelectConfigActivity extends BaseActivity {

    @BindView(R.id.tb_auto_reply_select_config)
    TitleBar titleBar;
    @BindView(R.id.rv_auto_reply_select_config)
    XRecyclerView mXrvList;

    private AutoReplySelectConfigAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply_select_config);

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitle(HyApplicationContext.getApplication().getResources().getString(R.string.select_config));
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setActionTextColor(getResources().getColor(R.color.common_hint));
        titleBar.setDividerColor(Color.parseColor("#E0E0E4"));
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onBackPressed();
            }
        });

        mXrvList.setLayoutManager(new LinearLayoutManager(this));
        // Tells the list that adapter changes never alter its own size, which lets it skip a
        // re-layout when items change.
        mXrvList.setHasFixedSize(true);
        mXrvList.setPullRefreshEnabled(false);
        mXrvList.setLoadingMoreEnabled(false);
        mXrvList.setRefreshProgressStyle(22);

        // The adapter is created here, before the first onResume, so the request callback normally
        // finds it non-null.
        mAdapter = new AutoReplySelectConfigAdapter(this);
        mXrvList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first after onCreate, so the list is fetched at
        // least once whenever the screen becomes visible.
        initData();
    }

    private void initData() {
        OkHttpUtils.get("https://app.example/app/autoChatReply/getUserPostedDispCate")
                .execute(new JsonCallback<AutoReplySelectConfigResult>() {

                    @Override
                    public void onResponse(boolean isFromCache, AutoReplySelectConfigResult result, Request request, Response response) {
                        // A null result, null data or missing adapter leaves the current list as
                        // it is, and nothing is shown to the user.
                        if (result != null && result.data != null && mAdapter != null) {
                            mAdapter.setData(result.data);
                        }
                    }
                });
    }

    @Override
    public BaseModel createModel() {
        // This screen uses no model, so it returns null.
        return null;
    }
}
