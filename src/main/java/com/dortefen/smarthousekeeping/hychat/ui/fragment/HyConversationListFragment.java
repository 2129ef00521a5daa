/*
 * Runs the message tab: a ListView of recent chat talks topped by header rows (connection status,
 * system notifications, operations notices, an online-service entry and a grab entry), plus a
 * scrolling notice banner and title-bar actions. The BaseChatFragment hooks split the setup.
 * setContentView picks the layout and initView finds the views. initData builds the headers and
 * adapter and asks HyTalkLogic for talks, and initListener wires the clicks. initData needs the
 * views found in initView. Talk lists arrive as RecentTalksEvent on the EventBus and replace the
 * contents of mTalks, which the adapter reads. Connection changes arrive through ClientManager and
 * redraw the status header on the UI thread. Most state changes post BottomRedDotEvent so the
 * bottom bar can recount its dots.
 */
package com.dortefen.smarthousekeeping.hychat.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.message.Message;
import com.common.gmacs.utils.GLog;
import com.commonhttp.callback.DialogCallback;
import com.db.dao.NoticeDetail;
import com.db.dao.SystemNotificationDetial;
import com.db.helper.NoticeOperate;
import com.db.helper.SystemNotificationOperate;
import com.netbean.BangbangTokenBean;
import com.okhttputils.OkHttpUtils;
import com.utils.JumpGrabAction;
import com.utils.JumpNoticeAction;
import com.utils.JumpSystemNotificationAction;
import com.utils.NetworkUtil;
import com.utils.StringUtil;
import com.utils.SwitchUtils;
import com.utils.UserUtils;
import com.utils.eventbus.BottomRedDotEvent;
import com.utils.eventbus.FreshTalkListData;
import com.utils.eventbus.IMCustomChangeEvent;
import com.utils.eventbus.IMDetailDestroyEvent;
import com.utils.eventbus.ShowWeChatGuide;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.view.MarqueeView;
import com.view.base.CommonHybridActicity;
import com.view.sharecompview.ShareCompUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.OnlineWebViewActivity;
import com.dortefen.smarthousekeeping.activity.message.WXDialogActivity;
import com.dortefen.smarthousekeeping.application.HyApplicationLike;
import com.dortefen.smarthousekeeping.hychat.adapter.ConversationListAdapter2;
import com.dortefen.smarthousekeeping.hychat.contract.IMVersionContract;
import com.dortefen.smarthousekeeping.hychat.entity.IMVersionResponseEntity;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.ToastUtilWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteTalkEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.StickTopTalkEvent;
import com.dortefen.smarthousekeeping.hychat.logic.HyTalkLogic;
import com.dortefen.smarthousekeeping.hychat.ui.activity.ImageGuideActivity;
import com.dortefen.smarthousekeeping.hychat.ui.widget.ConversationItemView;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.sp.AppPrefersUtil;
import com.dortefen.smarthousekeeping.ui.dialog.BangBangGuideDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives talk, notice and guide events through EventBus between onCreate and onDestroy. Receives
 * IM connection callbacks as a ClientManager.ConnectListener, but only while
 * showDisconnectedHeader() returns true.
 */
public class HyConversationListFragment extends BaseChatFragment implements ClientManager.ConnectListener,IMVersionContract.IView{
    private static final String TAG = "com.dortefen.smarthousekeeping.hychat.ui.fragment.HyConversationListFragment";

    protected ListView mListView;
    protected LinearLayout mHeaderView;

    private final boolean showRed = true;

    // 顶部的IM连接状态容器
    private LinearLayout mConnectionStatusHeaderViewContainer;
    /**
     * Inflated status row inside the container. showOrHideDisconnectHeader toggles only this row,
     * so the container stays in the list as an empty header when the row is hidden.
     */
    protected LinearLayout mConnectionStatusHeaderView;
    protected TextView mConnectionStatusTextView;
    protected ImageView mConnectionStatusImageView;
    private ConversationItemView systemNotificationView;
    private ConversationItemView noticeView;
    private View onlineView;
    private View grabView;
    /**
     * Backing list handed to mTalkAdapter. onTalkListChanged clears and refills this same object
     * instead of replacing it, so the adapter keeps a valid reference and only needs
     * notifyDataSetChanged.
     */
    protected ArrayList<TalkWrapper> mTalks = new ArrayList<>();
    private ConversationListAdapter2 mTalkAdapter;
    protected LinearLayout mTalkListEmptyPromptView;//占位， 好像没用上
    Message.MessageUserInfo messageUserInfo;

    private LayoutInflater mInflater;
    private RelativeLayout grabHead;
    private ImageView mCallPhone;
    TextView tvBangbang;
    MarqueeView tvNoticeText;
    ImageView ivNoticeRight;
    RelativeLayout rlNotice;
    /**
     * Lines shown by the tvNoticeText marquee; filled once in initData.
     */
    private List<String> noticeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. Every @Subscribe method below receives events only
        // between these two calls.
        EventBus.getDefault().register(this);
    }

    /**
     * Subclasses can return false to drop both the status header and the ClientManager listener.
     * setConnectionView and onDestroy both call this, so it must give the same answer each time,
     * or the listener would be registered without being removed.
     */
    protected boolean showDisconnectedHeader() {
        return true;
    }

    @Override
    public void setContentView() {
        // layoutResID is read by the base class to inflate the fragment view.
        layoutResID = R.layout.gmacs_conversation_list;
    }

    @Override
    public void initView() {
        // Kept for initOnlineView and initGrabView, which inflate their header rows without a
        // parent.
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every field below stays null when the view is missing. initData dereferences mListView,
        // so it depends on this branch having run.
        if (getView() != null) {
            mListView = (ListView) getView().findViewById(R.id.lv_conversation_list);
            mTalkListEmptyPromptView = (LinearLayout) getView().findViewById(R.id.ll_conversation_list_empty_prompt);
            mCallPhone=(ImageView) getView().findViewById(R.id.call_phone);
            tvBangbang=(TextView) getView().findViewById(R.id.tv_bangbang);
            tvNoticeText=(MarqueeView) getView().findViewById(R.id.tv_notice_broad);
            ivNoticeRight=(ImageView) getView().findViewById(R.id.iv_notice_right);
            rlNotice=(RelativeLayout)getView().findViewById(R.id.include_trace_notice);
            // The layout's own title bar is always hidden in this screen.
            getView().findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
    }
    @Override
    public void initViewConfig() {
        configRecyclerView();
    }

    /**
     * 配置RecyclerView
     */
    private void configRecyclerView() {
        LinearLayoutManager layoutManager =  new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }
    /**
     * Header order in a ListView follows addHeaderView calls. The connection container is added
     * first, so it sits above the notification stack. initData runs this before setAdapter, which
     * older ListView versions require for headers.
     */
    private void initHeaderView() {
        // 连接状态HeaderView
        setConnectionView();

        initSystemNotifyView();
        initNoticeView();
        initOnlineView();
        initGrabView();
        // The grab row starts hidden in initGrabView. After about one second on the main looper,
        // judgeHasExtension shows it if the "bidOrder" switch is open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                judgeHasExtension();
            }
        },1000);


        // One vertical container holds the four rows, so they scroll together as a single list
        // header.
        mHeaderView = new LinearLayout(getActivity());
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        mHeaderView.addView(systemNotificationView);
        mHeaderView.addView(noticeView);
        mHeaderView.addView(onlineView);
        mHeaderView.addView(grabView);
        mListView.addHeaderView(mHeaderView);
    }

    /**
     * 设置连接状态视图
     */
    private void setConnectionView() {
        // When the check is false, the container is never created, and the null check below skips
        // adding it.
        if (showDisconnectedHeader()) {
            // From here on, connectStatusChanged can be called until onDestroy unregisters this
            // fragment.
            ClientManager.getInstance().regConnectListener(this);
            // 先初始化顶部连接状态容器
            mConnectionStatusHeaderViewContainer = new LinearLayout(getActivity());
            mConnectionStatusHeaderViewContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            // 再加载连接状态View
            mConnectionStatusHeaderView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.gmacs_conversation_connection_status_header, mConnectionStatusHeaderViewContainer, false);
            mConnectionStatusTextView = (TextView) mConnectionStatusHeaderView.findViewById(R.id.gmacs_connection_status_text);
            mConnectionStatusImageView = (ImageView) mConnectionStatusHeaderView.findViewById(R.id.gmacs_connection_status_img);
            // 将连接状态View放到顶部连接状态容器里
            mConnectionStatusHeaderViewContainer.addView(mConnectionStatusHeaderView);
            // Applies the current status at once so the header is correct before the first change
            // callback arrives.
            showOrHideDisconnectHeader(ClientManager.getInstance().getConnectionStatus());
        }

        if (mConnectionStatusHeaderViewContainer != null) {
            mListView.addHeaderView(mConnectionStatusHeaderViewContainer);
        }
    }
    /**
     * 初始化系统推送消息
     */
    private void initSystemNotifyView() {
        systemNotificationView = new ConversationItemView(getActivity());
        systemNotificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The dot is cleared locally first. The red-dot event then lets the bottom bar
                // recount, and the jump action is posted for another subscriber to open the
                // notification page.
                systemNotificationView.setRedDotVisibility(View.GONE);
                sendRedDotChangeEvent();
                EventBus.getDefault().post(new JumpSystemNotificationAction("jump"));
            }
        });

        // Only the first record returned drives the row. Its title becomes the content.
        // getIsReaded is written as the dot text and shows the dot only when above 0: 3 shows a
        // visible "3", and 0 leaves the dot hidden but still sets the text "0". An empty result
        // leaves the row at its defaults.
        ArrayList<SystemNotificationDetial> mSystemList = SystemNotificationOperate.queryAll(getActivity());
        if (mSystemList.size() > 0) {
            systemNotificationView.setContent(mSystemList.get(0).getTitle());
            if (mSystemList.get(0).getIsReaded() > 0) {
                systemNotificationView.setRedDotVisibility(View.VISIBLE);
            }
            systemNotificationView.setRedDotText("" + (mSystemList.get(0).getIsReaded()));
        }

    }
    /**
     * 初始化运营通知
     */
    private void initNoticeView() {
        noticeView = new ConversationItemView(getActivity());
        noticeView.setImageResource(R.drawable.xxlb_yunyinggonggao_icon);
        noticeView.setTitle("运营通知");
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                noticeView.setRedDotVisibility(View.GONE);
                sendRedDotChangeEvent();
                EventBus.getDefault().post(new JumpNoticeAction("jump"));
            }
        });

        // Same rule as the system row: first record's title, dot shown only when getIsReaded is
        // above 0.
        ArrayList<NoticeDetail> mSystemList = NoticeOperate.queryAll(getActivity());
        if (mSystemList.size() > 0) {
            noticeView.setContent(mSystemList.get(0).getTitle());
            if (mSystemList.get(0).getIsReaded() > 0) {
                noticeView.setRedDotVisibility(View.VISIBLE);
            }
            noticeView.setRedDotText("" + (mSystemList.get(0).getIsReaded()));
        }
    }

    private void initOnlineView() {
        onlineView = mInflater.inflate(R.layout.online_list_layout, null);
        View onlineLayout = onlineView.findViewById(R.id.online_layout);
        TextView textView = (TextView) onlineView.findViewById(R.id.tv_conversation_msg_text);
        // The description and both jump URLs come from UserUtils and are looked up by the current
        // user id.
        textView.setText(UserUtils.getOnlineJumpDesc(getContext(), UserUtils.getUserId(getContext())));
        onlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WMDAUtils.points(76L, getContext());

                // Seven entries, matching the initial capacity.
                // OnlineWebViewActivity.newOnlineIntent builds the web page's title bar,
                // right-hand link and "symbol" tag from this map.
                Map<String, Object> map = new HashMap<>(7);
                map.put("url", UserUtils.getOnlineJumpUrl(getContext(), UserUtils.getUserId(getContext())));
                map.put("isTitleBarShow", true);
                map.put("isTitleCloseShow", true);
                map.put("rightTopTitle", "服务进度");
                map.put("title", "客服小五");
                map.put("rightTopJumpUrl", UserUtils.getOnlineRightTopJumpUrl(getContext(), UserUtils.getUserId(getContext())));
                map.put("symbol", "speciWaiter");
                getContext().startActivity(OnlineWebViewActivity.newOnlineIntent(getContext(), map, OnlineWebViewActivity.class));

            }
        });
        // Only a stored value of exactly 1 shows the entry. Hiding affects the inner
        // online_layout, while onlineView itself stays in the header.
        if (UserUtils.getShowVipChat(getContext(),UserUtils.getUserId(getContext()))==1) {
            onlineLayout.setVisibility(View.VISIBLE);
        } else {
            onlineLayout.setVisibility(View.GONE);
        }
    }

    private void initGrabView(){
        grabView = mInflater.inflate(R.layout.grab_list_layout, null);
        grabHead = (RelativeLayout) grabView.findViewById(R.id.grab_layout);
        grabHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_XX_QDSQRK);
                EventBus.getDefault().post(new JumpGrabAction("jump"));
            }
        });
        // Hidden until judgeHasExtension runs from the delayed task in initHeaderView.
        grabHead.setVisibility(View.GONE);
    }



    @Override
    public void initData() {

        initHeaderView();

        // The adapter reads mTalks directly, so later refills through onTalkListChanged need no
        // new adapter.
        mTalkAdapter = new ConversationListAdapter2(getActivity(), mTalks);
        mListView.setAdapter(mTalkAdapter);

        // The return value is not used. Rows appear when a RecentTalksEvent reaches
        // onTalkListChanged.
        HyTalkLogic.getInstance().getRecentTalks();

        noticeList=new ArrayList<>();
        if(noticeList!=null){
            noticeList.clear();
        }
        // The banner always starts with this single fixed line; clicks on it are handled in
        // initListener.
        noticeList.add("打开微信推送，商机、福利一个不漏 点击打开");

        tvNoticeText.startWithList(noticeList);
    }
    @Override
    public void initListener() {
        mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                LogUmengAgent.ins().log(LogUmengEnum.LOG_DY_KFDH);
                // The DIAL action opens the dialer with the staff number filled in rather than
                // placing the call. The resolveActivity check skips startActivity when no app
                // handles it, which would otherwise throw ActivityNotFoundException.
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:" + UserUtils.getStaffPhone(getActivity())));
                if (phoneIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(phoneIntent);
                }
            }
        });
        tvBangbang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Map<String, Object> params = new HashMap<>(3);
                // GTID is the user id with the current millis appended as text. For user "123" at
                // millis 5000, it is "1235000".
                params.put("GTID", UserUtils.getUserId(getContext()) + System.currentTimeMillis());
                params.put("abVersion", "");
                params.put("timestamp", System.currentTimeMillis() + "");
                WMDAUtils.points(313L, getContext(), params);

                // Fetches a token for the hybrid page. DialogCallback is bound to the activity,
                // and onResponse handles its parsed BangbangTokenBean.
                OkHttpUtils.get("https://sjapp.example/bangbang/action")
                        .params("action", "token")
                        .execute(new DialogCallback<BangbangTokenBean>(getActivity()){
                            @Override
                            public void onResponse(boolean isFromCache, BangbangTokenBean result, Request request, Response response) {
                                // A null result ends the click with no feedback. An empty btoken
                                // shows a toast instead of opening the page.
                                if (result == null)
                                    return;

                                if (TextUtils.isEmpty(result.btoken)) {
                                    ToastUtil.showToast("帮帮商家获取token为空");
                                    return;
                                }

                                // The token is placed in the page URL's fragment together with
                                // fixed query values, then opened in CommonHybridActicity with the
                                // title "智能客服".
                                String url = "https://bxm.example/m/#/main/" + "btoken=" + result.btoken + "&" + "bizLineId=401&joinfrom=shangjiatong&client_type=shangjiatongandroidapp&show_head=false";
                                Intent intent = CommonHybridActicity.newIntent(getContext(), "智能客服", url, "true");
                                startActivity(intent);
                            }
                        });


            }
        });
        tvNoticeText.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Every banner item logs the same event keys, whatever the position. It then calls
                // ShareCompUtils.gotoMiniApps with three empty strings.
                LogUmengAgent.ins().log(LogUmengEnum.WXTS.getEventid(),LogUmengAgent.ins().genKeyValueMap("WXTS_RK","WXTS_RK_XXDB"));
                ShareCompUtils.gotoMiniApps(getContext(), "", "", "");
            }
        });
        ivNoticeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Hides the whole notice include for this view's lifetime. Nothing here stores the
                // choice, so a fresh view shows it again.
                rlNotice.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate and setConnectionView. The showDisconnectedHeader
        // check ensures the ClientManager listener is removed only when it was added.
        EventBus.getDefault().unregister(this);
        if (showDisconnectedHeader()) {
            ClientManager.getInstance().unRegConnectListener(this);
        }
        super.onDestroy();
    }

    /**
     * 根据会话列表是否为空调整列表高度
     *
     */
    private void specialTalksPreparedWrapper(boolean isTalkListEmpty) {

        // An empty talk list makes the ListView only as tall as its headers; any talk makes it
        // fill its parent. The height is changed in place on the existing params, so requestLayout
        // is needed for the change to take effect.
        if (isTalkListEmpty) {
            mListView.getLayoutParams().height = AbsListView.LayoutParams.WRAP_CONTENT;
        } else {
            mListView.getLayoutParams().height = AbsListView.LayoutParams.MATCH_PARENT;
        }
        mListView.requestLayout();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTalkListData(FreshTalkListData event) {
        // Only triggers a reload; the list itself changes when the resulting RecentTalksEvent
        // arrives.
        HyTalkLogic.getInstance().getRecentTalks();
    }
    @Override
    public void onResume() {
        super.onResume();
        GLog.d(TAG,"onResume");
        // Reloads talks on every resume. tvBangbang is shown only when the stored registration
        // value equals the string "true"; null or any other text hides it.
        HyTalkLogic.getInstance().getRecentTalks();
        if(tvBangbang!=null&&(getContext()!=null)){
            tvBangbang.setVisibility("true".equals(UserUtils.getBangRegisted(getContext()))?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 会话列表有变时，通知Adapter重绘
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTalkListChanged(RecentTalksEvent event) {
        refreshCustom();
        // The talks list from the event is filtered in place before being copied into mTalks.
        List<TalkWrapper> talks = event.getTalks();
        if (talks != null) {
            GLog.d(TAG,"onTalkListChanged talks.size = "+ mTalks.size());
            for (int i = 0;i < talks.size();i++) {
                TalkWrapper talkWrapper = talks.get(i);
                // Null entries are skipped but not removed, so they are still copied into mTalks.
                if(talkWrapper == null){
                    continue;
                }
                // Talks without another-user id are never filtered out.
                if(StringUtil.isNotEmpty(talkWrapper.getmTalkOtherUserId())){
                    // Talks with source 8, or with this one fixed user id, are acknowledged to the
                    // recent-talk manager of client 0 and then dropped from the list.
                    if(talkWrapper.getmTalkOtherUserSource() == 8||"50152668611859".equals(talkWrapper.getmTalkOtherUserId())){
                        // 来源为8或指定用户的会话不展示，但需要ack
                        WChatClient.at(0).getRecentTalkManager(ChatVMUtils.INSTANCE.getShopParams()).ackTalkShow(talkWrapper.getmTalkOtherUserId(),talkWrapper.getmTalkOtherUserSource());
                        talks.remove(i);
                        // Removing shifts the next talk into slot i, so i steps back to check it.
                        // For example, with [A, B(source 8), C], B is removed at i=1, i drops to
                        // 0, and the loop then checks C at index 1.
                        i--;
                    }
                }
            }
        }
        // A null talks list still clears mTalks, which leaves the tab empty.
        mTalks.clear();
        if(talks != null) {
            mTalks.addAll(talks);
        }
        // The adapter is null until initData runs. mTalks is still updated, so an early event's
        // talks show once the adapter is created over the same list.
        if (mTalkAdapter != null) {
            mTalkAdapter.notifyDataSetChanged();
            mListView.invalidate();
            GLog.d(TAG,"mTalks.size"+ mTalks.size());
            specialTalksPreparedWrapper(mTalks.size() == 0);
        }
        // Posted on every list change so the bottom bar can recount unread talks.
        sendRedDotChangeEvent();
    }

    @Override
    public void connectStatusChanged(final int status) {
        // Callbacks can arrive after the activity is gone. The view work is moved to the UI thread
        // because the header views may only be touched there.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOrHideDisconnectHeader(status);
            }
        });
    }

    @Override
    public void connectionTokenInvalid(final String imToken) {
        Log.e("lc", "HyConversationListFragment connectionTokenInvalid im token: " + imToken);
        // Only raises the application-wide invalidIMToken flag; nothing in this fragment reacts to
        // it.
        HyApplicationLike.getHyApplicationLike().invalidIMToken.getAndSet(true);
    }

    /**
     * 显示/隐藏连接状态头部
     *
     */
    protected void showOrHideDisconnectHeader(int status) {
        // All three views are null when showDisconnectedHeader() returned false, so the method
        // then does nothing.
        if (mConnectionStatusHeaderViewContainer != null && mConnectionStatusHeaderView != null && mConnectionStatusTextView != null) {
            switch (status) {
                // Status 3 hides the row, 1 and 2 show the connecting text, and 4 shows the
                // kicked-off text. Any other value shows either the disconnected or the
                // network-unavailable text.
                case 3:
                    mConnectionStatusHeaderView.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    mConnectionStatusHeaderView.setVisibility(View.VISIBLE);
                    mConnectionStatusTextView.setText(R.string.connection_status_connecting);
                    break;
                case 4:
                    mConnectionStatusHeaderView.setVisibility(View.VISIBLE);
                    mConnectionStatusTextView.setText(R.string.connection_status_kickedoff);
                    break;
                default:
                    mConnectionStatusHeaderView.setVisibility(View.VISIBLE);
                    if (NetworkUtil.isNetworkAvailable()) {
                        mConnectionStatusTextView.setText(R.string.connection_status_disconnected);

                        // 数据库升级时显示迁移进度
                        WChatClient.at(0).registerDBUpgradeProgress(new WChatClient.DBUpgradeProgressCallback() {
                            @Override
                            public void onProgress(final int process) {
                                Log.e("lc", "db update current process = " + process);
                                HyApplicationLike.getHyApplicationLike().imUpdateFinished.getAndSet(process >= 100);
                                if (mConnectionStatusTextView != null) {
                                    // Posting to the view moves the text update onto the UI
                                    // thread, replacing the disconnected text set above.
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
                        mConnectionStatusTextView.setText(R.string.network_unavailable);
                    }
                    break;
            }
        }
    }


    private void judgeHasExtension(){
        // The "bidOrder" switch alone decides whether the grab row shows.
        if (SwitchUtils.isSwitchOpen("bidOrder")) {
            grabHead.setVisibility(View.VISIBLE);
        } else {
            grabHead.setVisibility(View.GONE);
        }
    }

    private boolean judgeHasCustom() {
        return false;
    }

    private void refreshCustom() {
        judgeHasCustom();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNotificationDetial temp) {
        // Unlike initSystemNotifyView, an incoming record always shows the dot, even when
        // getIsReaded is 0.
        systemNotificationView.setContent(temp.getTitle());
        systemNotificationView.setRedDotVisibility(View.VISIBLE);
        systemNotificationView.setRedDotText("" + temp.getIsReaded());
        sendRedDotChangeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeDetail temp) {
        // Same as the system event: content from the title, with the dot forced visible and its
        // text taken from getIsReaded.
        noticeView.setContent(temp.getTitle());
        noticeView.setRedDotVisibility(View.VISIBLE);
        noticeView.setRedDotText("" + temp.getIsReaded());
        sendRedDotChangeEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMCustomChangeEvent event) {
        judgeHasCustom();
        refreshCustom();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMDetailDestroyEvent event) {
        refreshCustom();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageByDelete(DeleteTalkEvent event){
        if (mTalks != null) {
            // mTalks is not changed here; the row disappears only when a later RecentTalksEvent
            // delivers the updated list.
            HyTalkLogic.getInstance().deleteTalk(event.getTalk());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageByStickTop(StickTopTalkEvent event){
        if (mTalks != null) {
            // Pinning is forwarded with the event's isTop flag; as with deletion, the new order
            // arrives through a later RecentTalksEvent.
            HyTalkLogic.getInstance().stickTopTalk(event.getTalk(),event.isTop());
        }
    }


    /**
     * Without a threadMode, this runs on the posting thread. The dialog in getBangBangGuideState
     * must be shown from the main thread, so posters need to be on it.
     */
    @Subscribe
    public void onEvent(ShowWeChatGuide event){
        if(getContext() == null){
            return ;
        }
        // An empty guide config means no guide is pending, and nothing is shown.
        if(TextUtils.isEmpty(UserUtils.getGuideConfig(getContext()))){
            return ;
        }
        // The "bangbang" guide shows once. The config is cleared and the shown flag set before the
        // dialog opens, so a repeated event does nothing. The "wechatState" guide is limited to
        // once by the AppPrefersUtil completion flag.
        if("bangbang".equals(UserUtils.getGuideConfig(getContext()))&&!UserUtils.getShowBangBang(getContext())){
            UserUtils.setGuideConfig(getContext(), "");
            UserUtils.setShowBangBang(getContext(), true);
            getBangBangGuideState();
        }else if("wechatState".equals(UserUtils.getGuideConfig(getContext()))&&UserUtils.getIsShowWechatGuide(getContext())){
            if(!AppPrefersUtil.getInstance().getShowCompletedWechatGudie()) {
                AppPrefersUtil.getInstance().setShowCompletedWechatGudie();
                WMDAUtils.points(177L, getContext());
                startActivity(new Intent(getContext(), WXDialogActivity.class));
            }
        }
    }

    private void getBangBangGuideState() {
        // Confirming the dialog opens ImageGuideActivity with index 0; no other dialog button is
        // handled here.
        BangBangGuideDialog bangBangGuideDialog=new BangBangGuideDialog(getActivity());
        bangBangGuideDialog.setOnDialogClickListener(new BangBangGuideDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                ImageGuideActivity.startImageGuideActivity(getActivity(), 0);
            }
        });
        bangBangGuideDialog.show();
    }

    // 红点
    private void sendRedDotChangeEvent() {
        // The event carries no data, so each receiver has to recount the unread state itself.
        EventBus.getDefault().post(new BottomRedDotEvent());
    }


    @Override
    public void showToast(String str) {

    }

    @Override
    public void onGetIMVersionResult(IMVersionResponseEntity.IMVersionEntity iMVersionEntity) {
        // Shows the isUseNewVersion value from the result; iMVersionEntity is read without a null
        // check.
        ToastUtilWrapper.showToast("isUseNewVersion =   "+iMVersionEntity.isUseNewVersion);
    }

}
