/*
 * Lists the stored notices in a RecyclerView built in code, with no layout file and no model;
 * createModel returns null because nothing here uses one. Whenever a NoticeDetail is posted on the
 * EventBus, the whole list is read again from the database and a new adapter is set.
 */
package com.dortefen.smarthousekeeping.activity.message;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.dao.NoticeDetail;
import com.db.helper.NoticeOperate;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.dortefen.smarthousekeeping.adapter.NoticeXAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公告: the stored notices, newest first; a notice that arrives while the screen is open shows at once.
 */
public class NoticeActivity extends BaseActivity<BaseModel> {

    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        showNotices();
        // Registration follows the first showNotices, and onDestroy unregisters before the base
        // teardown, so events arrive only while list exists.
        EventBus.getDefault().register(this);
    }

    private void showNotices() {
        list.setAdapter(new NoticeXAdapter(this, NoticeOperate.queryAll(this)));
    }

    /** A new notice was stored. */
    @Subscribe
    public void onEvent(NoticeDetail notice) {
        showNotices();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
