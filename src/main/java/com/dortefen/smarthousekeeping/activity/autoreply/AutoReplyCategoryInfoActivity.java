/*
 * Views are built in code as a vertical column of five TextViews, with no layout file. The
 * reply-text view is kept in a field because both the event handler and the editor launch read or
 * change it. Registering with EventBus in onCreate and unregistering in onDestroy bound the time
 * in which events can reach it.
 */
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
 * Opened by path from AutoReplyCategoryActivity's rows.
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
        // The count defaults to 0 when the extra is absent, which shows "已启用0个关联问题".
        TextView related = text("已启用" + intent.getIntExtra("count", 0) + "个关联问题");
        content.addView(related);
        // the reply text opens its editor, the count the related questions of the rule's trade
        replyMsg.setOnClickListener(v -> startActivity(new Intent(this, AutoReplyEditMessageActivity.class)
                .putExtra("content", replyMsg.getText().toString()).putExtra("id", intent.getStringExtra("autoReplyId"))
                .putExtra("type", intent.getShortExtra("type", (short) 0)).putExtra("state", intent.getShortExtra("state", (short) 0))));
        // The incoming key is "dispcateid", but AutoReplyRelateIssueActivity reads
        // AutoReplyEditIssueActivity.EXTRA_DISPCATE_ID ("dispcateId"), so the value is re-keyed
        // here. A missing extra passes on as null.
        related.setOnClickListener(v -> startActivity(new Intent(this, AutoReplyRelateIssueActivity.class)
                .putExtra(AutoReplyEditIssueActivity.EXTRA_DISPCATE_ID, intent.getStringExtra("dispcateid"))));
        setContentView(content);
        // Registration comes last, after replyMsg is assigned, so a delivered event never finds
        // the field null.
        EventBus.getDefault().register(this);
    }

    private TextView text(String value) {
        TextView view = new TextView(this);
        view.setText(value);
        return view;
    }

    /**
     * ThreadMode.MAIN moves delivery to the main thread whatever thread posted, which setText
     * needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTalkListData(AutoReplyModifyEvent event) {
        replyMsg.setText(event.getMessage());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to a screen that is
        // going away.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
