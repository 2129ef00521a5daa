/*
 * Shows the chat conversation list in a RecyclerView, with three header rows above it: a
 * connection-status banner, a daily report entry and a customer-service entry. Setup runs in
 * order: initView finds the views, initViewConfig sets up the list, and initData builds the
 * headers, attaches the adapter and requests recent talks. The list itself is filled only in
 * onTalkListChanged, which receives RecentTalksEvent from EventBus, drops filtered talks, refills
 * mTalks in place and toggles the empty-state view. Connection callbacks from ClientManager drive
 * the banner text, and several events end in a BottomRedDotEvent post so the bottom tab can
 * refresh its badge.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.utils.GLog;
import com.db.dao.NoticeDetail;
import com.db.dao.SystemNotificationDetial;
import com.utils.NetworkUtil;
import com.utils.StringUtil;
import com.utils.UserUtils;
import com.utils.eventbus.BottomRedDotEvent;
import com.utils.eventbus.FreshTalkListData;
import com.utils.eventbus.ShowWeChatGuide;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.view.xrecyclerview.YRecyclerView;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.OnlineWebViewActivity;
import com.dortefen.smarthousekeeping.activity.message.WXDialogActivity;
import com.dortefen.smarthousekeeping.application.HyApplicationLike;
import com.dortefen.smarthousekeeping.bean.conversation.ImDailyReportData;
import com.dortefen.smarthousekeeping.hychat.adapter.HyConversationListAdapter;
import com.dortefen.smarthousekeeping.hychat.contract.IMVersionContract;
import com.dortefen.smarthousekeeping.hychat.entity.IMVersionResponseEntity;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.ToastUtilWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteTalkEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.StickTopTalkEvent;
import com.dortefen.smarthousekeeping.hychat.logic.HyTalkLogic;
import com.dortefen.smarthousekeeping.hychat.ui.widget.ConversationItemView;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NpaLinearLayoutManager;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;
import com.dortefen.smarthousekeeping.utils.RouterBeanUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus in onCreate and with ClientManager when the headers are built, and
 * removes both registrations in onDestroy.
 */
public class HyNewConversationListFragment extends BaseChatFragment implements ClientManager.ConnectListener, IMVersionContract.IView {

    private static final String TAG = HyNewConversationListFragment.class.getName();

    private RecyclerView mServiceAccountList;
    private LinearLayout mServiceAccountContainer;

    private HyConversationListAdapter mTalkAdapter;
    /**
     * The backing list for the conversation adapter. onTalkListChanged clears and refills this
     * same instance and then notifies the adapter it was passed to, so it should be mutated in
     * place rather than reassigned.
     */
    protected ArrayList<TalkWrapper> mTalks = new ArrayList<>();

    protected LinearLayout mHeaderView;
    private LinearLayout mConnectionStatusHeaderViewContainer;
    protected LinearLayout mConnectionStatusHeaderView;
    protected TextView mConnectionStatusTextView;
    protected ImageView mConnectionStatusImageView;
    private ConversationItemView onlineView;
    private ConversationItemView wechatReport;

    protected YRecyclerView recyclerView;
    private final boolean showRed = true;
    private View layout_business_list_empty;
    private boolean mIsVisibleToUser;


    public HyNewConversationListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, before initData creates the adapter, so list events can
        // arrive while mTalkAdapter is still null; onTalkListChanged guards against that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView() {
        layoutResID = R.layout.fragment_hy_conversation_list;
    }

    @Override
    public void initView() {
        // If the fragment has no view yet, every view field stays null.
        if(getView() != null) {
            recyclerView = getView().findViewById(R.id.xrv_conversation_list);
            mServiceAccountContainer = getView().findViewById(R.id.ll_service_account_container);
            mServiceAccountList = getView().findViewById(R.id.rv_service_account);
            layout_business_list_empty = getView().findViewById(R.id.layout_business_list_empty);
        }
    }

    @Override
    public void initViewConfig() {
        // Pull-to-refresh is off, and load-more is enabled but marked as having no more, so the
        // footer just shows its finished text.
        NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setMarginFootViewText("加载中", "会话已加载完毕");
        recyclerView.setNoMore(true);

        // The service-account strip scrolls horizontally.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mServiceAccountList.setLayoutManager(layoutManager1);
    }

    @Override
    public void initListener() {
    }

    private void initHeaderView() {
        setConnectionView();
        initWechatReportView();
        initOnlineView();
        // Headers are added in this order, so the connection banner sits above the report row,
        // which sits above the customer-service row.
        recyclerView.addHeaderView(mConnectionStatusHeaderViewContainer);
        recyclerView.addHeaderView(wechatReport);
        recyclerView.addHeaderView(onlineView);
    }

    private void setConnectionView() {
        // The listener is registered before the banner views exist, so an early status callback
        // relies on the null guard in showOrHideDisconnectHeader.
        ClientManager.getInstance().regConnectListener(this);
        mConnectionStatusHeaderViewContainer = new LinearLayout(getActivity());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        mConnectionStatusHeaderViewContainer.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // Inflated with attachToRoot false so the parent's layout params apply, then added to the
        // container explicitly below.
        mConnectionStatusHeaderView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.gmacs_conversation_connection_status_header, mConnectionStatusHeaderViewContainer, false);
        mConnectionStatusTextView = mConnectionStatusHeaderView.findViewById(R.id.gmacs_connection_status_text);
        mConnectionStatusImageView = mConnectionStatusHeaderView.findViewById(R.id.gmacs_connection_status_img);

        mConnectionStatusHeaderViewContainer.addView(mConnectionStatusHeaderView);
        // Sets the banner from the current status right away instead of waiting for the first
        // change callback.
        showOrHideDisconnectHeader(ClientManager.getInstance().getConnectionStatus());
    }

    private void initWechatReportView() {
        wechatReport = new ConversationItemView(getContext());
        wechatReport.setImageResource(R.drawable.icon_wechat_report);
        String weiLiaoDaiYunYingInfo = UserUtils.getWeiLiaoDaiYunYingInfo(getContext());
        // The click handler is attached only when the stored JSON is non-empty and parses to an
        // object, while visibility depends on a separate flag below, so the row can be visible
        // with no click handler.
        if (!TextUtils.isEmpty(weiLiaoDaiYunYingInfo)) {
            final ImDailyReportData data = JSONObject.parseObject(weiLiaoDaiYunYingInfo, ImDailyReportData.class);
            if (data != null) {
                wechatReport.setTitle(data.getTitle());
                wechatReport.setContent(data.getText());
                // On click it opens a hybrid web page for the report URL, which is also passed as
                // the "symbol" value, and records a tracking point.
                wechatReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        Map<String, Object> map = new HashMap<>();
                        // 链接的url
                        map.put("url", data.getUrl());
                        map.put("symbol", data.getUrl());
                        map.putAll(RouterBeanUtils.parseJumpParam(""));
                        Intent intent = CommonHybridActicity.newIntent(HyNewConversationListFragment.this.getContext(), map);
                        getContext().startActivity(intent);
                        WMDAUtils.points(10246L, getContext());
                    }
                });

            }
        }
        // Only the exact string "true" shows the row; any other value or null hides it, and a
        // tracking point is recorded only when it is shown.
        if ("true".equals(UserUtils.getWeiLiaoDaiYunYingFlag(getContext()))) {
            wechatReport.setVisibility(View.VISIBLE);
            WMDAUtils.points(10245L, getContext());
        } else {
            wechatReport.setVisibility(View.GONE);
        }

    }

    private void initOnlineView() {
        onlineView = new ConversationItemView(getActivity());
        onlineView.setImageResource(R.drawable.icon_online);
        onlineView.setTitle("客服小五");
        onlineView.setContent("有问题，找小五");
        // Opens the customer-service web page with a title bar, a close button and a right-top
        // link whose URL is built from the current user id.
        onlineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WMDAUtils.points(76L, getContext());
                Map<String, Object> map = new HashMap<>(7);
                // 链接的url
                map.put("url",
                        UserUtils.getOnlineJumpUrl(getContext(), UserUtils.getUserId(getContext())));
                // 是否显示标题栏
                map.put("isTitleBarShow", true);
                // 是否显示标题栏关闭按钮
                map.put("isTitleCloseShow", true);
                // 标题栏右边部分的文字
                map.put("rightTopTitle", "服务进度");
                // 标题
                map.put("title", "客服小五");
                // 右上角的跳转链接
                map.put("rightTopJumpUrl",
                        UserUtils.getOnlineRightTopJumpUrl(getContext(), UserUtils.getUserId(getContext())));
                map.put("symbol", "speciWaiter");
                getContext().startActivity(OnlineWebViewActivity.newOnlineIntent(
                        getContext(), map, OnlineWebViewActivity.class));
            }
        });
        // The row is visible only when getShowVipChat returns 1 for the current user; every other
        // value hides it.
        if (UserUtils.getShowVipChat(getContext(), UserUtils.getUserId(getContext())) == 1) {
            onlineView.setVisibility(View.VISIBLE);
            WMDAUtils.points(10244L, getContext());
        } else {
            onlineView.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        // Headers must exist before the adapter is set, because the recycler view takes them via
        // addHeaderView.
        initHeaderView();

        mTalkAdapter = new HyConversationListAdapter(mTalks);
        recyclerView.setAdapter(mTalkAdapter);
        // Only requests the talks; mTalks is filled later in onTalkListChanged.
        HyTalkLogic.getInstance().getRecentTalks();
    }




    @Override
    public void onDestroy() {
        // Unregisters both the EventBus subscriber and the connection listener so neither keeps
        // calling into a destroyed fragment.
        EventBus.getDefault().unregister(this);
        ClientManager.getInstance().unRegConnectListener(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTalkListData(FreshTalkListData event) {
        // A FreshTalkListData event triggers the same talk request as onResume.
        HyTalkLogic.getInstance().getRecentTalks();
    }

    @Override
    public void onResume() {
        super.onResume();
        GLog.d(TAG, "onResume");
        // Requests talks on every resume, so the list is refreshed each time the fragment returns
        // to the foreground.
        HyTalkLogic.getInstance().getRecentTalks();
    }

    @Override
    public void showToast(String string) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkListChanged(RecentTalksEvent event) {
        // The event's own list is filtered and then copied into mTalks.
        List<TalkWrapper> talks = event.getTalks();
        if (talks != null) {
            GLog.d(TAG, "onTalkListChanged talks.size = " + mTalks.size());
            // Talks whose other-user id is non-empty and whose source is 8, or whose id equals the
            // fixed id, are acknowledged as shown and removed.
            for(int i = 0; i<talks.size(); i++) {
                TalkWrapper talkWrapper = talks.get(i);
                if(talkWrapper != null && StringUtil.isNotEmpty(talkWrapper.getmTalkOtherUserId())
                        && (talkWrapper.getmTalkOtherUserSource() == 8 || "50152668611859".equals(talkWrapper.getmTalkOtherUserId()))) {
                    // acknowledge these talks as shown and keep them out of the list
                    WChatClient.at(0).getRecentTalkManager(ChatVMUtils.INSTANCE.getShopParams())
                                    .ackTalkShow(talkWrapper.getmTalkOtherUserId(), talkWrapper.getmTalkOtherUserSource());
                    // Removing at i shifts later items down, so i is decremented to recheck that
                    // index. For [A, B, C] with B removed at i = 1, i drops to 0, the loop
                    // increments it back to 1 and C is checked; without the decrement C would be
                    // skipped.
                    talks.remove(i);
                    i--;
                }
            }
        }

        // Clearing happens even when talks is null, so a null list leaves the conversation list
        // empty.
        mTalks.clear();
        if (talks != null) {
            mTalks.addAll(talks);
        }

        // Null only if the event arrives before initData has created the adapter; in that case the
        // data is still stored and shown once the adapter is attached.
        if (mTalkAdapter != null) {
            mTalkAdapter.notifyDataSetChanged();
            GLog.d(TAG, "mTalks.size" + mTalks.size());
            // With no talks, the empty-state layout replaces the recycler view, which also hides
            // the header rows.
            if (mTalks.size() != 0) {
                layout_business_list_empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                layout_business_list_empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        // Posted after every list change, even when the adapter is not ready yet.
        sendRedDotChangeEvent();
    }

    @Override
    public void connectStatusChanged(final int status) {
        // The status callback is moved onto the UI thread because it touches views, and it is
        // skipped once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showOrHideDisconnectHeader(status);
                }
            });
        }
    }

    @Override
    public void connectionTokenInvalid(String error) {
        Log.e("lc", "HyConversationListFragment connectionTokenInvalid im token: " + error);
        // Only sets the application-wide flag; nothing in this class reads it.
        HyApplicationLike.getHyApplicationLike().invalidIMToken.getAndSet(true);
    }

    protected void showOrHideDisconnectHeader(int status) {
        // Checked because connection callbacks can arrive before setConnectionView has created
        // these views.
        if (mConnectionStatusHeaderViewContainer != null
                && mConnectionStatusHeaderView != null
                && mConnectionStatusTextView != null) {
            switch (status) {
                case 1:
                case 2:
                    // connecting
                    mConnectionStatusHeaderViewContainer.setVisibility(View.VISIBLE);
                    mConnectionStatusHeaderView.setVisibility(View.VISIBLE);
                    mConnectionStatusTextView.setText(R.string.connection_status_connecting);
                    break;
                case 3:
                    // connected
                    mConnectionStatusHeaderViewContainer.setVisibility(View.GONE);
                    mConnectionStatusHeaderView.setVisibility(View.GONE);
                    break;
                case 4:
                    // kicked off
                    mConnectionStatusHeaderViewContainer.setVisibility(View.VISIBLE);
                    mConnectionStatusHeaderView.setVisibility(View.VISIBLE);
                    mConnectionStatusTextView.setText(R.string.connection_status_kickedoff);
                    break;
                // Any status other than 1 to 4 is treated as disconnected, and the text depends on
                // whether the network is available.
                default:
                    mConnectionStatusHeaderViewContainer.setVisibility(View.VISIBLE);
                    mConnectionStatusHeaderView.setVisibility(View.VISIBLE);
                    if (NetworkUtil.isNetworkAvailable()) {
                        mConnectionStatusTextView.setText(R.string.connection_status_disconnected);
                        // Each time this branch runs with the network up, a database-upgrade
                        // progress callback is registered that overwrites the disconnected text
                        // with a progress message.
                        WChatClient.at(0).registerDBUpgradeProgress(new WChatClient.DBUpgradeProgressCallback() {
                            @Override
                            public void onProgress(final int process) {
                                Log.e("lc", "db update current process = " + process);
                                // The application flag becomes true once progress reaches 100; for
                                // example, 99 stores false and 100 stores true.
                                HyApplicationLike.getHyApplicationLike().imUpdateFinished.getAndSet(process >= 100);
                                if (mConnectionStatusTextView != null) {
                                    // Posting to the text view runs the text update on the UI
                                    // thread, whatever thread reports progress.
                                    mConnectionStatusTextView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mConnectionStatusTextView.setText("数据正在迁移，请不要退出当前页面，进度:" + process + "%");
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Without a network the banner shows the network-unavailable message and
                        // no upgrade callback is registered.
                        mConnectionStatusTextView.setText(R.string.network_unavailable);
                    }
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNotificationDetial temp) {
        // Notification events only refresh the bottom red dot; the conversation list is not
        // reloaded.
        sendRedDotChangeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeDetail temp) {
        sendRedDotChangeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageByDelete(DeleteTalkEvent event) {
        if(mTalks != null) {
            // Deleting and pinning are forwarded to HyTalkLogic; this fragment does not change
            // mTalks itself here.
            HyTalkLogic.getInstance().deleteTalk(event.getTalk());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageByStickTop(StickTopTalkEvent event) {
        if(mTalks != null) {
            HyTalkLogic.getInstance().stickTopTalk(event.getTalk(), event.isTop());
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onEvent(ShowWeChatGuide temp) {
        if(getContext() == null) {
            return;
        }
        // The guide opens only when the guide config is "wechatState", the user should see it, and
        // the preference does not yet mark it as shown.
        if ("wechatState".equals(UserUtils.getGuideConfig(getContext()))) {
            if (UserUtils.getIsShowWechatGuide(getContext())) {
                if(!AppPrefersUtil.getInstance().getShowCompletedWechatGudie()) {
                    // The preference is set before the dialog starts, so later ShowWeChatGuide
                    // events skip the dialog once the flag reads back as set.
                    AppPrefersUtil.getInstance().setShowCompletedWechatGudie();
                    WMDAUtils.points(177L, getContext());
                    startActivity(new Intent(getContext(), WXDialogActivity.class));
                }
            }
        }
    }

    private void sendRedDotChangeEvent() {
        // Carries no data; receivers must work out the red-dot state themselves.
        EventBus.getDefault().post(new BottomRedDotEvent());
    }

    @Override
    public void onGetIMVersionResult(IMVersionResponseEntity.IMVersionEntity entity) {
        // Shows the flag from the IM version result as a toast.
        ToastUtilWrapper.showToast("isUseNewVersion =   " + entity.isUseNewVersion);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the visibility hint passed in by the fragment's host.
        mIsVisibleToUser = isVisibleToUser;
    }
}
