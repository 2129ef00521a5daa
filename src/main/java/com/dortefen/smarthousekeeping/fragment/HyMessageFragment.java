/*
 * Hosts the message page, which switches between a conversation list and a visitor-footprint list
 * inside one container and shows red dots on their tabs. Both child fragments are looked up by tag
 * in the activity's FragmentManager, so instances that survived recreation are reused and not
 * duplicated. judgeFragmentAdded hides whatever mFragment points to and shows the requested child,
 * and every tab switch goes through it. Sticky jump events from EventBus choose the tab; events
 * that arrive before the tab bar exists are queued and replayed once the listeners are set.
 * Listeners are registered in initView and initListener and removed in onDestroy.
 */
package com.dortefen.smarthousekeeping.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.commonhttp.callback.DialogCallback;
import com.netbean.BangbangTokenBean;
import com.okhttputils.OkHttpUtils;
import com.utils.JumpMessageListAction;
import com.utils.UserUtils;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.BaseChatFragment;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyConversationListFragment;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyVisitorFootPrintFragment;
import com.dortefen.smarthousekeeping.hychat.ui.widget.MessageTabBar;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.smarthousekeeping.utils.RedDotBean;
import com.dortefen.smarthousekeeping.utils.RedDotManager;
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
 * 消息列表页
 */
public class HyMessageFragment extends BaseChatFragment implements RedDotManager.RedDotCallBack {

    private MessageTabBar mMessageTabBar;
    private ImageView mIvCallPhone;
    private TextView mTvBangBang;
    /**
     * Buffer for jump events received while mMessageTabBar is still null; it is drained and
     * cleared in initListener.
     */
    private final List<JumpMessageListAction> actionList = new ArrayList<JumpMessageListAction>(1);

    private HyVisitorFootPrintFragment mVisitorFootPrintFragment;
    /**
     * The child currently shown, which is the one judgeFragmentAdded hides before showing another.
     */
    private Fragment mFragment;
    private HyConversationListFragment mConversationListFragment;

    private FragmentManager mFragmentManager;
    /**
     * Tags used both to find an existing child and to add a new one, so the two must stay
     * identical.
     */
    private static final String VISITOR_FOOTPRINT_LIST_TAG = "HyVisitorFootPrintFragment";
    private static final String CONVERSATION_LIST_TAG = "HyConversationListFragment";


    @Override
    protected void setContentView() {
        layoutResID = R.layout.fragment_hy_message_list;
    }

    @Override
    protected void initView() {
        // Registering before the tab bar is looked up means a sticky event delivered during
        // registration sees mMessageTabBar as null and is queued rather than lost.
        EventBus.getDefault().register(this);
        mMessageTabBar = (MessageTabBar) rootView.findViewById(R.id.mtb_bar);
        mIvCallPhone = (ImageView) rootView.findViewById(R.id.call_phone);
        mTvBangBang = (TextView) rootView.findViewById(R.id.tv_bangbang);
    }

    @Override
    protected void initViewConfig() {
        mFragmentManager = getActivity().getSupportFragmentManager();
        //获取会话列表
        if (null == mFragmentManager.findFragmentByTag(CONVERSATION_LIST_TAG)) {
            mConversationListFragment = new HyConversationListFragment();
        } else {
            mConversationListFragment = (HyConversationListFragment) mFragmentManager.findFragmentByTag(CONVERSATION_LIST_TAG);
        }

        //获取访客列表
        if (null == mFragmentManager.findFragmentByTag(VISITOR_FOOTPRINT_LIST_TAG)) {
            mVisitorFootPrintFragment = new HyVisitorFootPrintFragment();
        } else {
            mVisitorFootPrintFragment = (HyVisitorFootPrintFragment) mFragmentManager.findFragmentByTag(VISITOR_FOOTPRINT_LIST_TAG);
        }
        //默认显示会话列表，隐藏访客
        mFragment = mVisitorFootPrintFragment;
        judgeFragmentAdded(mConversationListFragment);
        if (mVisitorFootPrintFragment.isAdded()) {
            // Hidden again in case a reused visitor fragment was already attached and visible.
            mFragmentManager.beginTransaction().hide(mVisitorFootPrintFragment).commit();
        }

    }

    /**
     * Shows willToFragment and hides mFragment, adding the target with its tag when it is not
     * attached yet; state-loss commits let a switch run even after state is saved.
     */
    private void judgeFragmentAdded(Fragment willToFragment) {
        if (!willToFragment.isAdded()) {
            String currentFragmentTag = "";
            // The tag is chosen by comparing instances, so a fragment other than the two children
            // would be added with an empty tag.
            if (willToFragment.equals(mConversationListFragment)) {
                currentFragmentTag = CONVERSATION_LIST_TAG;
            }
            if (willToFragment.equals(mVisitorFootPrintFragment)) {
                currentFragmentTag = VISITOR_FOOTPRINT_LIST_TAG;
            }
            mFragmentManager.beginTransaction().remove(willToFragment).commitAllowingStateLoss();
            mFragmentManager.beginTransaction().hide(mFragment).add(R.id.fl_message_container, willToFragment, currentFragmentTag).show(willToFragment).commitAllowingStateLoss();
        } else {
            mFragmentManager.beginTransaction().hide(mFragment).show(willToFragment).commitAllowingStateLoss();
        }
        //记录当前选中fragment
        mFragment = willToFragment;
    }

    @Override
    protected void initData() {
        // Seeds the tab dots from the manager's last known status; with null the dots keep their
        // layout defaults.
        RedDotBean currentRdDotStatus = RedDotManager.ins().getCurrentRdDotStatus();
        if (currentRdDotStatus != null) {
            mMessageTabBar.setWechatRedDotVisibility(currentRdDotStatus.isMessageRedDot() ? View.VISIBLE : View.GONE);
            mMessageTabBar.setVisitorRedDotVisibility(currentRdDotStatus.isVisitorRedDot() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // Later red-dot changes arrive through show(RedDotBean).
        RedDotManager.ins().registerListener(this);
        mIvCallPhone.setOnClickListener((View v) -> {
            WmdaAgent.onViewClick(v);
            LogUmengAgent.ins().log(LogUmengEnum.LOG_DY_KFDH);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + UserUtils.getStaffPhone(getActivity())));
            // Starts the dialer only when some activity can handle ACTION_DIAL, which avoids
            // ActivityNotFoundException on devices without one.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        });
        mTvBangBang.setOnClickListener((View v) -> {
            WmdaAgent.onViewClick(v);
            Map<String, String> map = new HashMap<>(3);
            // The GTID value is the user id with the current millisecond time appended, for
            // example "42" and 1700000000000 give "421700000000000".
            map.put("GTID", UserUtils.getUserId(getContext()) + System.currentTimeMillis());
            map.put("abVersion", "");
            map.put("timestamp", System.currentTimeMillis() + "");
            WMDAUtils.points(313L, getContext(), map);
            // Fetches a token and opens it in the hybrid page; DialogCallback is bound to the
            // activity.
            OkHttpUtils
                    .get("https://api.app.example/bangbang/action")
                    .params("action", "token")
                    .execute(new DialogCallback<BangbangTokenBean>(getActivity()) {
                        @Override
                        public void onResponse(boolean isFromCache, BangbangTokenBean beanRequest, Request request, Response response) {
                            // A null bean ends silently, while an empty token shows a toast
                            // instead.
                            if (beanRequest == null) {
                                return;
                            }
                            if (!TextUtils.isEmpty(beanRequest.btoken)) {
                                String url = "https://chat.app.example/m/#/main/btoken=" + beanRequest.btoken + "&bizLineId=401&joinfrom=shangjiatong&client_type=shangjiatongandroidapp&show_head=false";
                                Intent intent = CommonHybridActicity.newIntent(getContext(), "智能客服", url,"true");
                                startActivity(intent);

                            } else {
                                ToastUtil.showToast("帮帮商家获取token为空");
                            }
                        }
                    });
        });


        mMessageTabBar.setChangeListener(new MessageTabBar.MessageTabBarChangeListener() {
            @Override
            public void onVisitorSelected() {
                // Selecting the tab already shown does nothing, so fragments are not hidden and
                // shown again.
                if (mFragment != mVisitorFootPrintFragment) {
                    judgeFragmentAdded(mVisitorFootPrintFragment);
                }
            }

            @Override
            public void onWeChatSelected() {
                if (mFragment != mConversationListFragment) {
                    judgeFragmentAdded(mConversationListFragment);
                }
            }
        });


        //执行视图初始化前收到的跳转事件
        if (actionList != null && actionList.size() > 0) {
            for (JumpMessageListAction jumpMessageListAction : actionList) {
                executeAction(jumpMessageListAction);
            }
            actionList.clear();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        //根据帮帮注册状态显示帮帮商家入口
        if (mTvBangBang != null && getContext() != null) {
            // The entry is shown only when the stored flag is exactly "true"; any other value,
            // null included, hides it.
            mTvBangBang.setVisibility("true".equals(UserUtils.getBangRegisted(getContext()))?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void show(RedDotBean bean) {
        // Guarded because the callback may fire when the view has not been found yet.
        if (mMessageTabBar != null) {
            mMessageTabBar.setWechatRedDotVisibility(bean.isMessageRedDot() ? View.VISIBLE : View.GONE);
            mMessageTabBar.setVisitorRedDotVisibility(bean.isVisitorRedDot() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Sticky delivery hands the most recently posted jump event to this fragment as soon as it
     * registers, even if it was posted earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(JumpMessageListAction action) {
        // Until initView has found the tab bar, events are queued, not executed.
        if (mMessageTabBar != null) {
            executeAction(action);
        } else if (actionList != null) {
            actionList.add(action);
        }
    }

    private void executeAction(JumpMessageListAction action) {
        if (mMessageTabBar == null || action == null) {
            return;
        }
        //tab为0时切到访客，否则切到会话
        if (action.getTab() == 0) {
            // Uses a simulated click, so switching follows the same path as a user tap, red dots
            // and listener included.
            mMessageTabBar.performVisitorClick();
        } else {
            mMessageTabBar.performWechatClick();
        }
    }

    @Override
    public void onDestroy() {
        // Both unregistrations come before super.onDestroy so that neither the manager nor
        // EventBus keeps calling into this destroyed fragment.
        RedDotManager.ins().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
