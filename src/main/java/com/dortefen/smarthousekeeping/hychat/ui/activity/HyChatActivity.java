package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.db.helper.QuickReplyDaoOperate;
import com.netbean.SerializableMap;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.adapter.EmotionGridViewAdapter;
import com.dortefen.smarthousekeeping.hychat.adapter.HyChatAdapter;
import com.dortefen.smarthousekeeping.hychat.adapter.HyChatQuickReplyAdapter;
import com.dortefen.smarthousekeeping.hychat.contract.BlackListContract;
import com.dortefen.smarthousekeeping.hychat.contract.HyChatContract;
import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceDataEntity;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.UserInfoWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.AfterSaveMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteCustomCardEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.KfEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.MsgStatusUpdateEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.QuickListMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.QuickListQuestionEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RemarkEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.ResendMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RevokeMsgEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendAudioMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendHotShopEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendImageMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendLocationMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendMessageResultEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendTextMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendUniversalCardEvent;
import com.dortefen.smarthousekeeping.hychat.presenter.BlackListPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.HyChatPresenter;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.smarthousekeeping.hychat.util.EmotionUtils;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The chat with one customer. Extras: talkType (int), userId, userSource (int, or its text from the
 * web bridge), focusId, referJson; isCard with chatParam sends that card (universal card 1) on open.
 * It pages back through the history (newest page first, older pages when scrolled to the top),
 * sends texts (typed, with emoji, or a quick reply) and the events' messages, shows new messages of this talk as they arrive, keeps the
 * draft, and blocks, unblocks or reports the peer.
 */
public class HyChatActivity extends AppCompatActivity implements HyChatContract.IView, BlackListContract.IView {
    private static final int PAGE_COUNT = 20;

    private HyChatPresenter mPresenter;
    private BlackListPresenter mBlackListPresenter;
    private HyChatAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EditText mInput;
    private TextView mTitle;
    private TextView mBlock;

    private String mOtherId;
    private int mOtherSource;
    private int mTalkType;
    private String mRefer;
    private boolean mIsBlacked;
    /** An older page is being loaded, so the rows go on top. */
    private boolean mLoadingOlder;
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hy_chat);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mOtherId = extras.getString("userId");
        Object source = extras.get("userSource");
        mOtherSource = source == null ? 0 : Integer.parseInt(String.valueOf(source));
        mTalkType = extras.getInt("talkType", 2);
        mRefer = extras.getString("referJson", "");
        ChatVMUtils.INSTANCE.setSendToUserId(mOtherId);
        ChatVMUtils.INSTANCE.setSendToSource(mOtherSource);
        ChatVMUtils.INSTANCE.setTalkType(mTalkType);

        mTitle = findViewById(R.id.tv_chat_title);
        mTitle.setText(mOtherId);
        mBlock = findViewById(R.id.tv_chat_block);
        mInput = findViewById(R.id.et_chat_input);
        mRecyclerView = findViewById(R.id.rv_chat_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HyChatAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        initInputPanels();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    loadOlder();
                }
            }
        });
        findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    sendText(text);
                    mInput.setText("");
                }
            }
        });
        mBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsBlacked) {
                    mBlackListPresenter.deleteBlackList(mOtherId, mOtherSource);
                } else {
                    mBlackListPresenter.addBlackList(mOtherId, mOtherSource);
                }
            }
        });
        findViewById(R.id.tv_chat_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBlackListPresenter.addReport(mOtherId);
            }
        });

        EventBus.getDefault().register(this);
        mPresenter = new HyChatPresenter(this);
        mBlackListPresenter = new BlackListPresenter(this);
        mPresenter.activeTalk(mOtherId, mOtherSource);
        mPresenter.getTalkByIdAsync(mOtherId, mOtherSource);
        mPresenter.getUserInfo(mOtherId, mOtherSource);
        mBlackListPresenter.isBlacked(mOtherId, mOtherSource);
        mPresenter.getHistoryAsync(mOtherId, mOtherSource, -1, PAGE_COUNT);

        if (extras.getBoolean("isCard") && extras.getSerializable("chatParam") instanceof SerializableMap) {
            mPresenter.sendUniversalCard1Msg((SerializableMap) extras.getSerializable("chatParam"), null,
                    mTalkType, mRefer, toUser(), null);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mPresenter.setDraftAsync(mOtherId, mOtherSource, mTalkType, mInput.getText().toString());
        mPresenter.deactiveTalk(mOtherId, mOtherSource);
        super.onDestroy();
    }

    /** The emoji grid (a tap types the emoji's code; the last cell deletes) and the quick replies (a tap sends one). */
    private void initInputPanels() {
        final GridView emotions = findViewById(R.id.gv_chat_emotion);
        final List<String> names = new ArrayList<>(EmotionUtils.EMOTION_STATIC_MAP.keySet());
        int cell = (int) (40 * getResources().getDisplayMetrics().density);
        emotions.setAdapter(new EmotionGridViewAdapter(this, names, cell));
        emotions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == names.size()) {
                    int end = mInput.getSelectionEnd();
                    if (end > 0) {
                        mInput.getText().delete(end - 1, end);
                    }
                } else {
                    mInput.getText().insert(Math.max(0, mInput.getSelectionStart()), names.get(position));
                }
            }
        });
        final RecyclerView quickReplies = findViewById(R.id.rv_chat_quick_reply);
        quickReplies.setLayoutManager(new LinearLayoutManager(this));
        HyChatQuickReplyAdapter quickReplyAdapter = new HyChatQuickReplyAdapter(this, QuickReplyDaoOperate.getAllList());
        quickReplyAdapter.setOnItemClickListener(new HyChatQuickReplyAdapter.OnItemClickListener() {
            @Override
            public void onClick(String message) {
                sendText(message);
            }
        });
        quickReplies.setAdapter(quickReplyAdapter);
        findViewById(R.id.tv_chat_emotion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emotions.setVisibility(emotions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                quickReplies.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.tv_chat_quick_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickReplies.setVisibility(quickReplies.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                emotions.setVisibility(View.GONE);
            }
        });
    }

    private MessageWrapper.MessageUserInfoWrapper toUser() {
        return new MessageWrapper.MessageUserInfoWrapper(mOtherId, mOtherSource);
    }

    private void sendText(String text) {
        mPresenter.sendTextMsg(text, null, mTalkType, mRefer, toUser(), null);
    }

    private void loadOlder() {
        if (mLoadingOlder || !mHasMore || mAdapter.getCount() == 0) {
            return;
        }
        long oldest = -1;
        for (MessageInfo info : mAdapter.getAllData()) {
            if (info.getMessageWrapper() != null) {
                oldest = info.getMessageWrapper().getmLocalId();
                break;
            }
        }
        if (oldest < 0) {
            return;
        }
        mLoadingOlder = true;
        mPresenter.getHistoryAsync(mOtherId, mOtherSource, oldest, PAGE_COUNT);
    }

    /** Reloads the newest page, for example after a send changed a row's state. */
    private void reload() {
        mLoadingOlder = false;
        int count = Math.max(PAGE_COUNT, storedCount());
        mPresenter.getHistoryAsync(mOtherId, mOtherSource, -1, count);
    }

    private int storedCount() {
        int n = 0;
        for (MessageInfo info : mAdapter.getAllData()) {
            if (info.getMessageWrapper() != null) {
                n++;
            }
        }
        return n;
    }

    private boolean isThisTalk(Message message) {
        Message.MessageUserInfo other = message.getTalkOtherUserInfo();
        return other != null && TextUtils.equals(other.mUserId, mOtherId) && other.mUserSource == mOtherSource;
    }

    private void addRow(MessageInfo info) {
        List<MessageInfo> rows = mAdapter.getAllData();
        if (!rows.isEmpty()) {
            info.setPreMessageTime(rows.get(rows.size() - 1).getMsgTime());
        }
        mAdapter.add(info);
        mRecyclerView.scrollToPosition(mAdapter.getCount() - 1);
    }

    public List<MessageInfo> getRows() {
        return mAdapter.getAllData();
    }

    // ---------------- HyChatContract.IView ----------------

    /** A page comes newest first; the rows are oldest first. */
    @Override
    public void freshHistoryMessage(List<MessageInfo> messageList) {
        List<MessageInfo> page = new ArrayList<>(messageList);
        Collections.reverse(page);
        if (mLoadingOlder) {
            mLoadingOlder = false;
            mHasMore = !page.isEmpty();
            mAdapter.insertAll(page, 0);
            return;
        }
        List<MessageInfo> local = new ArrayList<>();
        for (MessageInfo info : mAdapter.getAllData()) {
            if (info.getMessageWrapper() == null) {
                local.add(info);
            }
        }
        mAdapter.clear();
        mAdapter.addAll(page);
        mAdapter.addAll(local);
        if (mAdapter.getCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getCount() - 1);
        }
    }

    @Override
    public void freshHistoryMessageError(String reason) {
        mLoadingOlder = false;
        showToast(reason);
    }

    /** A new talk has no record yet: nothing to restore. */
    @Override
    public void onGetTalkByIdAsyncFailed(String reason) {
    }

    @Override
    public void onGetTalkByIdAsyncSuccess(TalkWrapper talk) {
        if (!TextUtils.isEmpty(talk.getmDraftBoxMsg())) {
            mInput.setText(talk.getmDraftBoxMsg());
        }
        if (talk.getmNoReadMsgCount() > 0) {
            mPresenter.ackTalkShow(mOtherId, mOtherSource);
        }
    }

    @Override
    public void onGetFirstUnreadPageAsyncResult(int errorCode, String reason, List<MessageInfo> unReadPage) {
        if (errorCode == 0) {
            freshHistoryMessage(unReadPage);
        } else {
            showToast(reason);
        }
    }

    @Override
    public void onInsertLocalMessageResult(int errorCode, String reason, MessageWrapper messageInfo) {
        if (errorCode != 0) {
            showToast(reason);
            return;
        }
        MessageInfo info = new MessageInfo();
        info.parseFromMessage(messageInfo);
        addRow(info);
    }

    @Override
    public void onGetUserInfoSuccess(UserInfoWrapper userWrapper) {
        UserInfo user = userWrapper.getUserInfo();
        if (user == null) {
            return;
        }
        mTitle.setText(user.getNameToShow());
        ChatUtils.setOtherUser(user.getNameToShow(), user.getAvatar());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String string) {
        if (!TextUtils.isEmpty(string)) {
            ToastUtil.showToast(string);
        }
    }

    // ---------------- BlackListContract.IView ----------------

    @Override
    public void deleteBlackListResult(boolean succeed, String reason) {
        if (succeed) {
            isBlackedResult(false);
        }
        showToast(reason);
    }

    @Override
    public void addBlackListResult(boolean succeed, String reason) {
        if (succeed) {
            isBlackedResult(true);
        }
        showToast(reason);
    }

    @Override
    public void isBlackedResult(boolean isBlack) {
        mIsBlacked = isBlack;
        mBlock.setText(isBlack ? R.string.chat_unblock : R.string.chat_block);
    }

    // ---------------- events ----------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemark(RemarkEvent event) {
        if (!TextUtils.isEmpty(event.getRemark())) {
            mTitle.setText(event.getRemark());
        }
    }

    /** An AI tool's text goes into the input box. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAiTools(KfEvent event) {
        if (event.mData != null) {
            mInput.setText(event.mData);
            mInput.setSelection(event.mData.length());
        }
    }

    /** A row made outside the history, such as a call record. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedMessage(MessageInfo info) {
        if (info.getMessageWrapper() == null || isThisTalk(info.getMessageWrapper().getMessage())) {
            addRow(info);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedNewMessage(MessageWrapper message) {
        if (!isThisTalk(message.getMessage())) {
            return;
        }
        MessageInfo info = new MessageInfo();
        info.parseFromMessage(message);
        addRow(info);
        mPresenter.ackTalkShow(mOtherId, mOtherSource);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendTextMessage(SendTextMessageEvent event) {
        sendText(event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendImageMessage(SendImageMessageEvent event) {
        mPresenter.sendImageMsg(event.getFilePath(), event.isSendRawImage(), null, mTalkType, mRefer, toUser(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendAudioMessage(SendAudioMessageEvent event) {
        mPresenter.sendAudioMsg(event.getFilePath(), event.getDuration(), null, mTalkType, mRefer, toUser(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendLocationMessage(SendLocationMessageEvent event) {
        mPresenter.sendLocationMsg(event.getLongitude(), event.getLatitude(), event.getAddress(), null,
                mTalkType, mRefer, toUser(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResendMessage(ResendMessageEvent event) {
        mPresenter.reSendMsg(event.getMessageWrapper());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAfterSaveMessage(AfterSaveMessageEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessageResult(SendMessageResultEvent event) {
        if (event.getErrorCode() != 0) {
            showToast(event.getErrorMessage());
        }
        reload();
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
    public void onRevokeMsg(RevokeMsgEvent event) {
        mPresenter.undoByMsgIdAsync(mOtherId, mOtherSource, event.data.getMessageWrapper().getmLocalId(),
                new ClientManager.CallBack() {
                    @Override
                    public void done(int errorCode, String errorMessage) {
                        if (errorCode == 0) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(errorMessage);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgStatusUpdate(MsgStatusUpdateEvent event) {
        reload();
    }

    /** A helper question was tapped: its answer is shown as a helper row. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQuickListAnswer(QuickListMessageEvent event) {
        ExclusiveCustomerServiceDataEntity entity = event.getData();
        MessageInfo info = new MessageInfo(MessageInfo.TYPE_AUTO_MESSAGE, "quick_answer_" + System.nanoTime(), entity);
        info.paramsMap.put("type", "quick_answer");
        addRow(info);
    }

    /** A question of the list was tapped: it is sent as a text. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQuickListAnswer(QuickListQuestionEvent event) {
        if (event.getData() != null && !TextUtils.isEmpty(event.getData().getQuestion())) {
            sendText(event.getData().getQuestion());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendUniversalCard(SendUniversalCardEvent event) {
        switch (event.getCardType()) {
            case 2:
                mPresenter.sendUniversalCard2Msg(event.getContent(), null, mTalkType, mRefer, toUser(), null);
                break;
            case 3:
                mPresenter.sendUniversalCard3Msg(event.getContent(), null, mTalkType, mRefer, toUser(), null);
                break;
            default:
                mPresenter.sendUniversalCard1Msg(event.getContent(), null, mTalkType, mRefer, toUser(), null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCustomCard(DeleteCustomCardEvent event) {
        removeRows(-1, event.msgId);
    }

    /** The shop asked for more hot shops: the interest card is taken away. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCustomCard(SendHotShopEvent event) {
        removeRows(MessageInfo.TYPE_INTEREST_SHOP, null);
    }

    private void removeRows(int type, String msgId) {
        Iterator<MessageInfo> rows = mAdapter.getAllData().iterator();
        while (rows.hasNext()) {
            MessageInfo info = rows.next();
            if (info.getMsgType() == type || (msgId != null && msgId.equals(info.getMsgId()))) {
                rows.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
