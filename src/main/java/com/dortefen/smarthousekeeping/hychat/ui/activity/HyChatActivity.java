package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.commonhttp.callback.JsonCallback;
import com.db.helper.QuickReplyDaoOperate;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.huangye.common.audio.AudioOutputFormat;
import com.dortefen.mapcore.activity.MapSelectionActivity;
import com.dortefen.mapcore.base.MapCoreSDKConfig;
import com.netbean.SerializableMap;
import com.pellenia.exception.AudioException;
import com.pellenia.recorder.RecorderContract;
import com.pellenia.recorder.impl.AudioRecorder;
import com.pellenia.recorder.impl.FileRepositoryImpl;
import com.utils.CommonUriUtils;
import com.utils.UserUtils;
import com.utils.eventbus.ShowWeChatGuide;
import com.view.photo.FileUtils;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.message.QuickReplyActivity;
import com.dortefen.smarthousekeeping.bean.card.PushHotShopResponse;
import com.dortefen.smarthousekeeping.bean.card.TraceHotShopCardResponse;
import com.dortefen.smarthousekeeping.bean.footprint.BusinessOpportunityResponse;
import com.dortefen.smarthousekeeping.bean.footprint.VisitorFootprintCardResponse;
import com.dortefen.smarthousekeeping.hychat.adapter.EmotionGridViewAdapter;
import com.dortefen.smarthousekeeping.hychat.adapter.HyChatAdapter;
import com.dortefen.smarthousekeeping.hychat.adapter.HyChatQuickReplyAdapter;
import com.dortefen.smarthousekeeping.hychat.contract.AutoMessageContract;
import com.dortefen.smarthousekeeping.hychat.contract.BlackListContract;
import com.dortefen.smarthousekeeping.hychat.contract.BusinessOpportunityContract;
import com.dortefen.smarthousekeeping.hychat.contract.CaptchaContract;
import com.dortefen.smarthousekeeping.hychat.contract.HyChatContract;
import com.dortefen.smarthousekeeping.hychat.contract.IMVersionContract;
import com.dortefen.smarthousekeeping.hychat.contract.TraceCardContract;
import com.dortefen.smarthousekeeping.hychat.contract.TraceHotShopCardContract;
import com.dortefen.smarthousekeeping.hychat.contract.UserDemandInfoContract;
import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceDataEntity;
import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceResponseEntity;
import com.dortefen.smarthousekeeping.hychat.entity.IMVersionResponseEntity;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.TraceCardResponseEntity;
import com.dortefen.smarthousekeeping.hychat.entity.userdemand.UserDemandData;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.CaptchaWrapper;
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
import com.dortefen.smarthousekeeping.hychat.logic.CommandLogic;
import com.dortefen.smarthousekeeping.hychat.model.impl.VisitorFootprintCardModelImpl;
import com.dortefen.smarthousekeeping.hychat.presenter.AutoMessagePresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.BlackListPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.BusinessOpportunityPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.CaptchaPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.HyChatPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.IMVersionPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.TraceHotShopCardPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.TrackCardPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.UserDemandInfoPresenter;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.smarthousekeeping.hychat.util.EmotionUtils;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The chat with one customer. Extras: talkType (int), userId, userSource (int, or its text from the
 * web bridge), focusId, referJson; isCard with chatParam sends that card (universal card 1) on open;
 * relationId (a visitor's trace, with cityId and cateId in referJson) adds the trace card, the hot
 * products and the footprints. It pages back through the history (newest page first, older pages when
 * scrolled to the top), sends texts (typed, with emoji, or a quick reply), pictures, voice, a location,
 * the shop's card and the events' messages, recalls one's own messages on a long press, asks for the
 * captcha when the IM server holds sends for one, calls the customer, shows new messages of this talk
 * as they arrive, keeps the draft, and blocks, unblocks or reports the peer.
 */
public class HyChatActivity extends AppCompatActivity implements HyChatContract.IView, BlackListContract.IView,
        TraceCardContract.IView, TraceHotShopCardContract.IView, AutoMessageContract.IView, UserDemandInfoContract.IView,
        IMVersionContract.IView, BusinessOpportunityContract.IView, CaptchaContract.IView {
    private static final int PAGE_COUNT = 20;
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_LOCATION = 3;

    private HyChatPresenter mPresenter;
    private BlackListPresenter mBlackListPresenter;
    private TraceHotShopCardPresenter mHotShopPresenter;
    private CaptchaPresenter mCaptchaPresenter;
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
    private View[] mPanels;
    private long mRelationId;
    /** TraceDetailActivity's extras for the trace card: the trace id, city and category. */
    private final HashMap<String, String> mTraceParams = new HashMap<>();
    /** The message the IM server held for a captcha, sent again once the captcha is answered. */
    private MessageWrapper mHeldMessage;
    private Dialog mCaptchaDialog;
    private CaptchaWrapper mCaptcha;
    private File mPhoto;
    private boolean mRecording;
    private boolean mWeChatGuidePosted;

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
        mRelationId = extras.getLong("relationId", 0);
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
        findViewById(R.id.tv_chat_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCall();
            }
        });

        EventBus.getDefault().register(this);
        mPresenter = new HyChatPresenter(this);
        mBlackListPresenter = new BlackListPresenter(this);
        mHotShopPresenter = new TraceHotShopCardPresenter(this);
        mCaptchaPresenter = new CaptchaPresenter(this);
        mPresenter.activeTalk(mOtherId, mOtherSource);
        mPresenter.getTalkByIdAsync(mOtherId, mOtherSource);
        mPresenter.getUserInfo(mOtherId, mOtherSource);
        mBlackListPresenter.isBlacked(mOtherId, mOtherSource);
        mPresenter.getHistoryAsync(mOtherId, mOtherSource, -1, PAGE_COUNT);

        if (extras.getBoolean("isCard") && extras.getSerializable("chatParam") instanceof SerializableMap) {
            mPresenter.sendUniversalCard1Msg((SerializableMap) extras.getSerializable("chatParam"), null,
                    mTalkType, mRefer, toUser(), null);
        }
        loadCards();
    }

    /**
     * The cards besides the messages: the helper's questions, the business opportunity, and for a
     * visitor the trace card, the hot products and the footprints.
     */
    private void loadCards() {
        new IMVersionPresenter(this).getIMVersion();
        new UserDemandInfoPresenter(this).getUserDemandInfo(mOtherId);
        new AutoMessagePresenter(this).getQuickList(mOtherId);
        new BusinessOpportunityPresenter(this).getBusinessOpportunity(mOtherId);
        if (mRelationId <= 0) {
            return;
        }
        JSONObject refer;
        try {
            refer = new JSONObject(mRefer);
        } catch (JSONException e) {
            refer = new JSONObject();
        }
        mTraceParams.put("id", String.valueOf(mRelationId));
        mTraceParams.put("cityId", refer.optString("cityId"));
        mTraceParams.put("cateId", refer.optString("cateId"));
        new TrackCardPresenter(this).getVisitorCard(mOtherId, mTraceParams.get("cityId"), mTraceParams.get("cateId"));
        mHotShopPresenter.getTraceHotShop(mRelationId);
        new VisitorFootprintCardModelImpl().getVisitorFootprintCard(mRelationId, new JsonCallback<VisitorFootprintCardResponse>() {
            @Override
            public void onResponse(boolean isFromCache, VisitorFootprintCardResponse response, Request request, Response raw) {
                if (response != null && response.data != null && !response.data.isEmpty()) {
                    addRow(new MessageInfo(MessageInfo.TYPE_VISITORS_FOOTPRINT, "footprint", response));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AudioRecorder.getInstance().setRecorderCallback(null);
        if (mRecording) {
            mRecording = false;
            AudioRecorder.getInstance().stopRecording();
        }
        mPresenter.setDraftAsync(mOtherId, mOtherSource, mTalkType, mInput.getText().toString());
        mPresenter.deactiveTalk(mOtherId, mOtherSource);
        super.onDestroy();
    }

    /**
     * The emoji grid (a tap types the emoji's code; the last cell deletes the code before the cursor),
     * the quick replies (a tap sends one; the last row manages them) and the more panel (album,
     * camera, voice, location, the shop's card); one panel shows at a time.
     */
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
                        String before = mInput.getText().subSequence(0, end).toString();
                        int length = 1;
                        for (String name : names) {
                            if (before.endsWith(name)) {
                                length = name.length();
                            }
                        }
                        mInput.getText().delete(end - length, end);
                    }
                } else {
                    mInput.getText().insert(Math.max(0, mInput.getSelectionStart()), names.get(position));
                }
            }
        });
        final RecyclerView quickReplies = findViewById(R.id.rv_chat_quick_reply);
        quickReplies.setLayoutManager(new LinearLayoutManager(this));
        mPanels = new View[]{emotions, findViewById(R.id.ll_chat_quick_reply), findViewById(R.id.ll_chat_more)};
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_chat_emotion:
                        showPanel(0);
                        break;
                    case R.id.tv_chat_quick_reply:
                        quickReplies.setAdapter(quickReplyAdapter());
                        showPanel(1);
                        break;
                    case R.id.tv_chat_quick_reply_manage:
                        startActivity(new Intent(HyChatActivity.this, QuickReplyActivity.class));
                        showPanel(1);
                        break;
                    case R.id.tv_chat_more:
                        showPanel(2);
                        break;
                    case R.id.tv_chat_album:
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                        break;
                    case R.id.tv_chat_camera:
                        takePhoto();
                        break;
                    case R.id.tv_chat_voice:
                        recordVoice((TextView) v);
                        break;
                    case R.id.tv_chat_location:
                        MapCoreSDKConfig config = new MapCoreSDKConfig();
                        config.setCityName(UserUtils.getCityName(HyChatActivity.this));
                        startActivityForResult(MapSelectionActivity.startIntent(HyChatActivity.this, config), REQUEST_LOCATION);
                        break;
                    default:
                        sendShopCard();
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.tv_chat_emotion, R.id.tv_chat_quick_reply, R.id.tv_chat_quick_reply_manage, R.id.tv_chat_more,
                R.id.tv_chat_album, R.id.tv_chat_camera, R.id.tv_chat_voice, R.id.tv_chat_location, R.id.tv_chat_card}) {
            findViewById(id).setOnClickListener(click);
        }
    }

    private HyChatQuickReplyAdapter quickReplyAdapter() {
        HyChatQuickReplyAdapter adapter = new HyChatQuickReplyAdapter(this, QuickReplyDaoOperate.getAllList());
        adapter.setOnItemClickListener(new HyChatQuickReplyAdapter.OnItemClickListener() {
            @Override
            public void onClick(String message) {
                sendText(message);
            }
        });
        return adapter;
    }

    /** Shows the panel at the index, or hides it when it shows; the other panels hide. */
    private void showPanel(int index) {
        for (int i = 0; i < mPanels.length; i++) {
            boolean show = i == index && mPanels[i].getVisibility() != View.VISIBLE;
            mPanels[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void takePhoto() {
        HyPermissionManager.requestPermission(this, new String[]{Manifest.permission.CAMERA}, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionGranted() {
                try {
                    mPhoto = FileUtils.createTmpFile(HyChatActivity.this);
                } catch (IOException e) {
                    showToast(e.getMessage());
                    return;
                }
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(HyChatActivity.this, mPhoto)), REQUEST_CAMERA);
            }

            @Override
            public void onAllPermissionNotGranted() {
            }
        });
    }

    /** A first tap starts recording, the next stops it and sends the voice. */
    private void recordVoice(final TextView button) {
        if (mRecording) {
            AudioRecorder.getInstance().stopRecording();
            return;
        }
        HyPermissionManager.requestPermission(this, new String[]{Manifest.permission.RECORD_AUDIO}, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionGranted() {
                AudioRecorder.getInstance().setRecorderCallback(new RecorderContract.RecorderCallback() {
                    @Override
                    public void onStartRecord(File file) {
                        mRecording = true;
                        button.setText(R.string.chat_voice_stop);
                    }

                    @Override
                    public void onPauseRecord() {
                    }

                    @Override
                    public void onResumeRecord() {
                    }

                    @Override
                    public void onStopRecord(File file, long duration) {
                        mRecording = false;
                        button.setText(R.string.chat_voice);
                        EventBus.getDefault().post(new SendAudioMessageEvent(file.getAbsolutePath(), Math.max(1, duration / 1000)));
                    }

                    @Override
                    public void onRecordProgress(long time, int amplitude) {
                    }

                    @Override
                    public void onError(AudioException throwable) {
                        mRecording = false;
                        button.setText(R.string.chat_voice);
                    }
                });
                File file = FileRepositoryImpl.getInstance(getApplicationContext()).provideRecordFile(AudioOutputFormat.AudioOutputFormatM4a);
                if (file != null) {
                    AudioRecorder.getInstance().startRecording(file.getAbsolutePath(), AudioOutputFormat.AudioOutputFormatM4a, 0, 0, 0, 60);
                }
            }

            @Override
            public void onAllPermissionNotGranted() {
            }
        });
    }

    /** The shop's card: its name, trade and city, and its picture. */
    private void sendShopCard() {
        HashMap<String, String> card = new HashMap<>();
        card.put("title", UserUtils.getNickName(this));
        card.put("content", UserUtils.getProfessionName(this) + " " + UserUtils.getCityName(this));
        card.put("picUrl", UserUtils.getUserPortrait(this));
        EventBus.getDefault().post(new SendUniversalCardEvent(1, new SerializableMap(card)));
    }

    /** The picked picture, the photo taken or the place picked on the map is sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data != null) {
            String path = CommonUriUtils.getPathFromUri(this, data.getData());
            if (path != null) {
                EventBus.getDefault().post(new SendImageMessageEvent(path, false));
            }
        } else if (requestCode == REQUEST_CAMERA && mPhoto != null) {
            EventBus.getDefault().post(new SendImageMessageEvent(mPhoto.getAbsolutePath(), false));
        } else if (requestCode == REQUEST_LOCATION && data != null) {
            try {
                JSONObject place = new JSONObject(data.getStringExtra("backToRnBean")).getJSONObject("data");
                EventBus.getDefault().post(new SendLocationMessageEvent(place.getDouble("longitude"),
                        place.getDouble("latitude"), place.optString("address")));
            } catch (JSONException e) {
                showToast(e.getMessage());
            }
        }
    }

    /** Calls the customer (voice) through the RTC kit, as the shop's IM account. */
    private void startCall() {
        WChatClient client = WChatClient.at(0);
        WRTCManager.getInstance().init(client.getIMToken(), client.getUserId(), client.getSource(), "", this);
        CommandLogic.startCall(client.getIMToken(), "", this,
                new WRTCCallCommand(mOtherId, mOtherSource, 0, CommandLogic.getWrtcExtend()));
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

    /**
     * A send held for a captcha asks for one; another failure is told. After the first send that
     * went out, the WeChat follow card shows when the guide config asks for it, and the guide is
     * offered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessageResult(SendMessageResultEvent event) {
        if (event.getErrorCode() == MessageManager.ERROR_NEED_CAPTCHA) {
            mHeldMessage = event.getMessage();
            mCaptchaPresenter.getCaptcha();
        } else if (event.getErrorCode() != 0) {
            showToast(event.getErrorMessage());
        } else if (!mWeChatGuidePosted) {
            mWeChatGuidePosted = true;
            if ("wechatState".equals(UserUtils.getGuideConfig(this)) && UserUtils.getIsShowWechatGuide(this)) {
                addRow(new MessageInfo(MessageInfo.TYPE_WECHAT_ATTENTION, "wechat_attention", null));
            }
            EventBus.getDefault().post(new ShowWeChatGuide());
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

    /** The shop sends the hot products to the visitor. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCustomCard(SendHotShopEvent event) {
        mHotShopPresenter.pushHotShop(mRelationId);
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

    // ---------------- the cards' and the captcha's views ----------------

    @Override
    public void onGetVisitorCardSuccess(boolean succeed, TraceCardResponseEntity response, Request request, Response errorResponse) {
        MessageInfo card = new MessageInfo(MessageInfo.TYPE_TRACE_CARD, "trace_card", response);
        card.paramsMap.putAll(mTraceParams);
        addRow(card);
    }

    @Override
    public void onGetTraceHotShopSuccess(boolean succeed, TraceHotShopCardResponse response, Request request, Response errorResponse) {
        addRow(new MessageInfo(MessageInfo.TYPE_INTEREST_SHOP, "hot_shop", response));
    }

    @Override
    public void onPushHotShopError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void onPushHotShopResult(PushHotShopResponse pushHotShopResponse) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetQuickListSuccess(boolean succeed, ExclusiveCustomerServiceResponseEntity entity, Request request, Response response) {
        MessageInfo card = new MessageInfo(MessageInfo.TYPE_AUTO_MESSAGE, "quick_list", entity);
        card.paramsMap.put("type", "quicktype");
        addRow(card);
    }

    @Override
    public void onBusinessOpportunitySuccess(boolean succeed, BusinessOpportunityResponse response, Request request, Response errorResponse) {
        addRow(new MessageInfo(MessageInfo.TYPE_BUSINESS_OPPORTUNITY, "business_opportunity", response));
    }

    /** The demand's answer carries no field the chat shows. */
    @Override
    public void onGetUserDemandInfoSuccess(UserDemandData data) {
        LogUtils.d("HyChatActivity", "user demand of " + mOtherId);
    }

    @Override
    public void onGetIMVersionResult(IMVersionResponseEntity.IMVersionEntity response) {
        LogUtils.d("HyChatActivity", "isUseNewVersion = " + response.isUseNewVersion);
    }

    @Override
    public void onGetCaptchaResult(int errorCode, String reason, CaptchaWrapper data) {
        showCaptcha(data);
    }

    @Override
    public void onUpdateCaptchaResult(int errorCode, String reason, CaptchaWrapper data) {
        showCaptcha(data);
    }

    /** A right code sends the held message again; a wrong one is told and a new captcha shows. */
    @Override
    public void onValidateCaptchaResult(int errorCode, String reason) {
        if (errorCode != 0) {
            showToast(reason);
            mCaptchaPresenter.updateCaptcha();
            return;
        }
        mCaptchaDialog.dismiss();
        if (mHeldMessage != null) {
            mPresenter.reSendMsg(mHeldMessage);
            mHeldMessage = null;
        }
    }

    private void showCaptcha(CaptchaWrapper captcha) {
        mCaptcha = captcha;
        if (mCaptchaDialog == null) {
            mCaptchaDialog = new Dialog(this);
            mCaptchaDialog.setContentView(R.layout.dialog_chat_captcha);
            mCaptchaDialog.findViewById(R.id.tv_captcha_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCaptchaPresenter.updateCaptcha();
                }
            });
            mCaptchaDialog.findViewById(R.id.tv_captcha_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText code = mCaptchaDialog.findViewById(R.id.et_captcha);
                    mCaptchaPresenter.validateCaptcha(mCaptcha.getResponseId(), code.getText().toString());
                }
            });
        }
        ((ImageView) mCaptchaDialog.findViewById(R.id.iv_captcha)).setImageBitmap(captcha.getBitmap());
        ((EditText) mCaptchaDialog.findViewById(R.id.et_captcha)).setText("");
        mCaptchaDialog.show();
    }
}
