/*
 * Reads the trade id once in onCreate, builds the title bar and list, and gives the id to
 * AutoReplyCategoryAdapter so its rows can pass it on. The rule list is fetched from
 * Urls.AUTO_REPLY_LIST in onResume rather than onCreate. So the first show and every return from a
 * detail or edit screen load it again.
 */
package com.dortefen.smarthousekeeping.activity.autoreply;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.Urls;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.autoreply.AutoReplyCategoryAdapter;
import com.dortefen.smarthousekeeping.bean.autoreply.AutoReplyCategoryResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 问题分类：一个行业（extra dispcateid）下的自动回复规则，点一条进入规则详情。每次回到本页都重新加载。
 */
public class AutoReplyCategoryActivity extends BaseActivity<BaseModel> {

    private AutoReplyCategoryAdapter mAdapter;
    /**
     * Null when the launcher gave no "dispcateid" extra; the request then sends an empty string
     * instead.
     */
    private String dispcateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_reply_category);
        dispcateId = getIntent().getStringExtra("dispcateid");
        TitleBar titleBar = findViewById(R.id.tb_auto_reply_category);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitle("问题分类");
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to WmdaAgent before going back, as on the other title bars
                // here.
                WmdaAgent.onViewClick(v);
                onBackPressed();
            }
        });
        RecyclerView list = findViewById(R.id.rv_auto_reply_category);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AutoReplyCategoryAdapter(this);
        mAdapter.setDispcateId(dispcateId);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OkHttpUtils.get(Urls.AUTO_REPLY_LIST)
                .params("dispcateid", dispcateId == null ? "" : dispcateId)
                .execute(new JsonCallback<AutoReplyCategoryResult>() {
                    @Override
                    public void onResponse(boolean isFromCache, AutoReplyCategoryResult result, Request request, Response response) {
                        // A null result, a missing data part or a missing list leaves the rows
                        // shown before untouched instead of clearing them, so a failed reload
                        // keeps the last good list.
                        if (result != null && result.data != null && result.data.autoReplyList != null) {
                            mAdapter.setData(result.data.autoReplyList);
                        }
                    }
                });
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
