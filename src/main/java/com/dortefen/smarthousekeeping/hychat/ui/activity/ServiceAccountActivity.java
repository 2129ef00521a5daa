/*
 * Builds one service account's message list. onCreate reads the account id and source from text
 * extras, wires the adapter and registers on EventBus. HyChatPresenter then marks the talk active,
 * acknowledges it, loads the account's user info and fetches the newest history page, while a
 * separate presenter fetches shortcut entries. Presenter callbacks fill the title, the list and
 * the shortcut bar, and EventBus subscribers append this talk's incoming messages, drop deleted
 * ones and redraw on status changes. onDestroy unregisters and deactivates the talk.
 */
package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.gmacs.parse.message.Message;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.adapter.serviceaccount.ServiceAccountListAdapter;
import com.dortefen.smarthousekeeping.hychat.contract.HyChatContract;
import com.dortefen.smarthousekeeping.hychat.contract.ServiceAccountShortCutConfigContract;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.serviceaccount.ServiceAccountShortCutConfigItemBean;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.UserInfoWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.MsgStatusUpdateEvent;
import com.dortefen.smarthousekeeping.hychat.presenter.HyChatPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.ServiceAccountShortCutConfigPresenter;
import com.dortefen.smarthousekeeping.hychat.util.HyUiUtil;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A service account's messages (cards), newest at the bottom, with its shortcut menu from the
 * server. Extras, all text: talkType, serviceAccountId, serviceAccountSource.
 */
public class ServiceAccountActivity extends AppCompatActivity implements HyChatContract.IView,
        ServiceAccountShortCutConfigContract.IView {
    /**
     * Size of the single history page requested in onCreate; no later page is asked for.
     */
    private static final int PAGE_COUNT = 20;

    private HyChatPresenter mPresenter;
    private ServiceAccountListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mShortCuts;
    private TextView mTitle;
    /**
     * Id and source together identify the talk; every presenter call and isThisTalk use both.
     */
    private String mAccountId;
    private int mAccountSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_account);
        mAccountId = getIntent().getStringExtra("serviceAccountId");
        String source = getIntent().getStringExtra("serviceAccountSource");
        // A missing or empty source becomes 0; a non-numeric one makes parseInt throw, so the
        // activity fails to start.
        mAccountSource = TextUtils.isEmpty(source) ? 0 : Integer.parseInt(source);

        mTitle = findViewById(R.id.tv_service_account_title);
        mShortCuts = findViewById(R.id.ll_service_account_shortcut);
        mRecyclerView = findViewById(R.id.rv_service_account_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ServiceAccountListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // Pairs with unregister in onDestroy; without it the subscribers below never run, and
        // without the unregister the finished activity keeps receiving events.
        EventBus.getDefault().register(this);
        mPresenter = new HyChatPresenter(this);
        mPresenter.activeTalk(mAccountId, mAccountSource);
        mPresenter.ackTalkShow(mAccountId, mAccountSource);
        mPresenter.getUserInfo(mAccountId, mAccountSource);
        // The page comes back through freshHistoryMessage, or through freshHistoryMessageError on
        // failure.
        mPresenter.getHistoryAsync(mAccountId, mAccountSource, -1, PAGE_COUNT);
        // The shortcut presenter is not kept; its result comes back through
        // onGetShortCutConfigSuccess or onGetShortCutConfigFailed.
        new ServiceAccountShortCutConfigPresenter(this).getShortCutConfig(mAccountId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Counterpart of activeTalk in onCreate, called before super.onDestroy.
        mPresenter.deactiveTalk(mAccountId, mAccountSource);
        super.onDestroy();
    }

    /**
     * A message belongs here only when its other party has both the same id and the same source; a
     * null other party never matches.
     */
    private boolean isThisTalk(Message message) {
        Message.MessageUserInfo other = message.getTalkOtherUserInfo();
        return other != null && TextUtils.equals(other.mUserId, mAccountId) && other.mUserSource == mAccountSource;
    }

    /**
     * Appends a row at the bottom and scrolls to it. The previous last row's time is stored as
     * this row's pre-message time, which ChatUtils.getChatTime compares against to hide the time
     * line for rows under five minutes apart. On an empty list the pre-message time keeps whatever
     * the MessageInfo already holds.
     */
    private void addRow(MessageInfo info) {
        List<MessageInfo> rows = mAdapter.getAllData();
        if (!rows.isEmpty()) {
            info.setPreMessageTime(rows.get(rows.size() - 1).getMsgTime());
        }
        mAdapter.add(info);
        mRecyclerView.scrollToPosition(mAdapter.getCount() - 1);
    }

    @Override
    public void freshHistoryMessage(List<MessageInfo> messageList) {
        // Copied before reversing so the presenter's list is left unchanged; a page given as [m3,
        // m2, m1] shows m1 at the top and m3 at the bottom.
        List<MessageInfo> page = new ArrayList<>(messageList);
        Collections.reverse(page);
        // Clearing first replaces anything already shown, so a repeated delivery does not
        // duplicate rows; unlike addRow, no pre-message times are set here.
        mAdapter.clear();
        mAdapter.addAll(page);
    }

    @Override
    public void freshHistoryMessageError(String reason) {
        showToast(reason);
    }

    @Override
    public void onGetTalkByIdAsyncFailed(String reason) {
    }

    @Override
    public void onGetTalkByIdAsyncSuccess(TalkWrapper talk) {
    }

    @Override
    public void onGetFirstUnreadPageAsyncResult(int errorCode, String reason, List<MessageInfo> unReadPage) {
    }

    @Override
    public void onInsertLocalMessageResult(int errorCode, String reason, MessageWrapper messageInfo) {
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoWrapper userWrapper) {
        // Without user info the title keeps its text from the layout.
        if (userWrapper.getUserInfo() != null) {
            mTitle.setText(userWrapper.getUserInfo().getNameToShow());
        }
    }

    @Override
    public void onGetShortCutConfigSuccess(boolean succeed, List<ServiceAccountShortCutConfigItemBean> response) {
        // Old entries are removed first, so a repeated result replaces the bar's contents instead
        // of adding to them.
        mShortCuts.removeAllViews();
        for (final ServiceAccountShortCutConfigItemBean item : response) {
            TextView entry = new TextView(this);
            entry.setText(item.title);
            // Zero width with weight 1 gives every entry an equal share of the bar: three entries
            // each take a third.
            entry.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own item, so a tap opens that entry's title and
                    // URL.
                    openPage(item.title, item.url);
                }
            });
            mShortCuts.addView(entry);
        }
        mShortCuts.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetShortCutConfigFailed(String error) {
        mShortCuts.setVisibility(View.GONE);
    }

    /**
     * The browser activity is looked up by the class name from HyUiUtil; a missing class or failed
     * start is caught and only printed, so the tap then does nothing.
     */
    private void openPage(String title, String url) {
        try {
            Intent intent = new Intent(this, Class.forName(HyUiUtil.getBrowserClassName()));
            intent.putExtra("extra_title", title);
            intent.putExtra("extra_url", url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String string) {
        // Null or empty reasons are dropped, so an error callback without text shows no toast.
        if (!TextUtils.isEmpty(string)) {
            ToastUtil.showToast(string);
        }
    }

    /**
     * Delivered on the main thread, where the adapter and RecyclerView are touched. Rows with a
     * null wrapper and messages of other talks are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedMessage(MessageInfo info) {
        if (info.getMessageWrapper() != null && isThisTalk(info.getMessageWrapper().getMessage())) {
            addRow(info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewMessage(MessageWrapper message) {
        if (isThisTalk(message.getMessage())) {
            MessageInfo info = new MessageInfo();
            info.parseFromMessage(message);
            addRow(info);
            mPresenter.ackTalkShow(mAccountId, mAccountSource);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMessageEvent(DeleteMessageEvent event) {
        mPresenter.deleteMsgByEvent(event);
        Iterator<MessageInfo> rows = mAdapter.getAllData().iterator();
        while (rows.hasNext()) {
            MessageInfo info = rows.next();
            if (info.getMessageWrapper() != null
                    && info.getMessageWrapper().getmLocalId() == event.getMessage().getmLocalId()) {
                rows.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgStatusUpdate(MsgStatusUpdateEvent event) {
        mAdapter.notifyDataSetChanged();
    }
}
