/*
 * Shows the history of 通宝 changes as a list. onCreate sets up the title bar and a vertical
 * RecyclerView backed by TaskRecordAdapter, then fetches Urls.INTEGRAL_LIST once. The callback
 * either fills the adapter or, when there is nothing to show, swaps the list for an empty-state
 * view.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.Urls;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.TaskRecordAdapter;
import com.dortefen.smarthousekeeping.bean.IntegralRecordResponse;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 通宝记录：每次加减的原因、时间和分数。
 */
public class TaskRecordActivity extends BaseActivity {
    private TaskRecordAdapter adapter;
    private View emptyView;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_record);
        TitleBar titleBar = findViewById(R.id.tb_task_record);
        titleBar.setTitle("通宝记录");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        emptyView = findViewById(R.id.tv_task_record_empty);
        recyclerView = findViewById(R.id.rv_task_record);
        // The list cannot lay out rows without a layout manager, so it is set before the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        // The request is sent once per onCreate, so a recreated activity fetches the records
        // again.
        OkHttpUtils.get(Urls.INTEGRAL_LIST).execute(new DialogCallback<IntegralRecordResponse>(this) {
            @Override
            public void onResponse(boolean isFromCache, IntegralRecordResponse response, Request request, Response response1) {
                // A null response, null data or an empty list all count as empty; in that case the
                // adapter is left untouched and only the visibility changes.
                boolean empty = response == null || response.getData() == null || response.getData().isEmpty();
                if (!empty) {
                    adapter.setData(response.getData());
                }
                // After each response exactly one of the empty view and the list is visible.
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public BaseModel createModel() {
        // No model is used; this screen works directly on its own views.
        return null;
    }
}
