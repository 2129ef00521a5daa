/*
 * Shows the quick-reply texts in a RecyclerView created in code. The adapter is rebuilt from
 * QuickReplyDaoOperate.getAllList() on first show and each time a QuickReplyChangeEvent is posted.
 * Events are delivered on the main thread, so the adapter is swapped there even when the change is
 * posted from another thread. Registration lasts from onCreate to onDestroy.
 */
package com.dortefen.smarthousekeeping.activity.message;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.helper.QuickReplyDaoOperate;
import com.utils.eventbus.QuickReplyChangeEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.dortefen.smarthousekeeping.adapter.QuickReplyAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷回复: the stored quick-reply texts with their delete buttons and the add row; the list is read
 * again whenever a text is added, changed or deleted.
 */
public class QuickReplyActivity extends BaseActivity<BaseModel> {

    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        showReplies();
        EventBus.getDefault().register(this);
    }

    private void showReplies() {
        // A new adapter over a new query replaces the old one instead of notifying changes, so an
        // add, an edit and a delete all refresh the list the same way.
        list.setAdapter(new QuickReplyAdapter(this, QuickReplyDaoOperate.getAllList()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuickReplyChangeEvent event) {
        showReplies();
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
