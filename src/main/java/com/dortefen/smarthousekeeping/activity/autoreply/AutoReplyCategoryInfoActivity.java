package com.dortefen.smarthousekeeping.activity.autoreply;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.eventbus.AutoReplyModifyEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One auto-reply rule, as AutoReplyCategoryAdapter hands it over in the extras: its name, question
 * category, description, reply text and the number of related questions enabled. When the reply
 * text is edited (AutoReplyEditMessageActivity posts AutoReplyModifyEvent), the new text shows.
 */
public class AutoReplyCategoryInfoActivity extends BaseActivity<BaseModel> {

    private TextView replyMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(text(intent.getStringExtra("title")));
        content.addView(text(intent.getStringExtra("showName")));
        content.addView(text(intent.getStringExtra("description")));
        replyMsg = text(intent.getStringExtra("replyMsg"));
        content.addView(replyMsg);
        content.addView(text("已启用" + intent.getIntExtra("count", 0) + "个关联问题"));
        setContentView(content);
        EventBus.getDefault().register(this);
    }

    private TextView text(String value) {
        TextView view = new TextView(this);
        view.setText(value);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTalkListData(AutoReplyModifyEvent event) {
        replyMsg.setText(event.getMessage());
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
