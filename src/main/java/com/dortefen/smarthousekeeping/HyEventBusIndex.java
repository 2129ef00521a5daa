/*
 * Gives EventBus a prebuilt table of which methods on which activities, fragments, dialogs and
 * other classes receive which event types, so the bus can look subscribers up by class instead of
 * scanning them for annotated methods. A static initializer fills one class-keyed map through
 * putIndex, once per subscriber class. Each entry lists method names, event parameter types,
 * delivery thread, priority and sticky flag. getSubscriberInfo is the only read path: the bus
 * passes the class of an object being registered and gets that class's entry or null. The names
 * and parameter types here must stay in step with the methods declared on the listed classes,
 * because the library resolves each row by reflection when an instance registers.
 */
package com.dortefen.smarthousekeeping;

import com.common.gmacs.parse.contact.Contact;
import com.db.dao.FootmarkEntity;
import com.db.dao.NoticeDetail;
import com.db.dao.SystemNotificationDetial;
import com.event.FinishParentActivityEvent;
import com.event.OpenDrawerEvent;
import com.event.PublishCityEvent;
import com.utils.JumpBusinessListAction;
import com.utils.JumpExtendAction;
import com.utils.JumpFootmarkAction;
import com.utils.JumpGrabAction;
import com.utils.JumpGrowUpAction;
import com.utils.JumpInfoListAction;
import com.utils.JumpMessageListAction;
import com.utils.JumpNoticeAction;
import com.utils.JumpSystemNotificationAction;
import com.utils.JumpWelfareAction;
import com.utils.RefreshInfoListAction;
import com.utils.eventbus.AccountListChangeEvent;
import com.utils.eventbus.ActivityEntryDestroyEvent;
import com.utils.eventbus.AutoReplyModifyEvent;
import com.utils.eventbus.BottomRedDotEvent;
import com.utils.eventbus.BusinessLevelEvent;
import com.utils.eventbus.BusinessSaveSuccessEvent;
import com.utils.eventbus.CallDetailDesEvent;
import com.utils.eventbus.CallDetailFollowRecordEvent;
import com.utils.eventbus.CallDetailRemarkEvent;
import com.utils.eventbus.CallWxFocusEvent;
import com.utils.eventbus.ChangeCustomEvent;
import com.utils.eventbus.CollegePaySuccessEvent;
import com.utils.eventbus.CouponObtainEvent;
import com.utils.eventbus.DailyLotteryScore;
import com.utils.eventbus.DynamicPostEvent;
import com.utils.eventbus.ExchangeSuccessEvent;
import com.utils.eventbus.FreshShopEvent;
import com.utils.eventbus.FreshTalkListData;
import com.utils.eventbus.FreshVideoEvent;
import com.utils.eventbus.FristPromoteSuccessEvent;
import com.utils.eventbus.GoodsPublishSuccessEvent;
import com.utils.eventbus.GoodsUpdateSuccessEvent;
import com.utils.eventbus.HomePageDrawerEvent;
import com.utils.eventbus.IMCustomChangeEvent;
import com.utils.eventbus.IMDetailDestroyEvent;
import com.utils.eventbus.IMKickoffEvent;
import com.utils.eventbus.IMReconnectEvent;
import com.utils.eventbus.MaidianMyEvent;
import com.utils.eventbus.MessageSelectedEvent;
import com.utils.eventbus.NewSubUserEvent;
import com.utils.eventbus.PhoneRecordRefreshEvent;
import com.utils.eventbus.PrecisionPromoteFirstSuccessEvent;
import com.utils.eventbus.PrecisionPromoteSuccessEvent;
import com.utils.eventbus.PutAwaySuccessEvent;
import com.utils.eventbus.QuickReplyChangeEvent;
import com.utils.eventbus.RefreshDingDanEvent;
import com.utils.eventbus.RefreshEnterpriseAccount;
import com.utils.eventbus.RefreshEvent;
import com.utils.eventbus.RefreshGrowUpEvent;
import com.utils.eventbus.RefreshToolsCommonUseEvent;
import com.utils.eventbus.RefreshTraceFreeEvent;
import com.utils.eventbus.RefreshTraceLocalEvent;
import com.utils.eventbus.SJTEditPicListEvent;
import com.utils.eventbus.ServiceLocationEvent;
import com.utils.eventbus.ShareFangXingAPiSuccessEvent;
import com.utils.eventbus.ShareFangXingCircleSuccessEvent;
import com.utils.eventbus.ShareWechatCircleSuccessEvent;
import com.utils.eventbus.ShopDeleteSuccessEvent;
import com.utils.eventbus.ShopMaidianEvent;
import com.utils.eventbus.ShopPageRefreshHintCardListEvent;
import com.utils.eventbus.ShopPageRefreshWholeListEvent;
import com.utils.eventbus.ShopPageVipEvent;
import com.utils.eventbus.ShopSaveSuccessEvent;
import com.utils.eventbus.ShopUpdateSuccessEvent;
import com.utils.eventbus.ShouldRefreshGrowUpEvent;
import com.utils.eventbus.ShowWeChatGuide;
import com.utils.eventbus.SignInEvent;
import com.utils.eventbus.SoldOutSuccessEvent;
import com.utils.eventbus.UpPromoteFirstSuccessEvent;
import com.utils.eventbus.UpPromoteSuccessEvent;
import com.utils.eventbus.VideoSelectCardEvent;
import com.utils.eventbus.VideoTabChangeEvent;
import com.utils.eventbus.WelfareEnsureDialogEvent;
import com.dortefen.smarthousekeeping.activity.BusinessSelectionActivity;
import com.dortefen.smarthousekeeping.activity.autoreply.AutoReplyCategoryInfoActivity;
import com.dortefen.smarthousekeeping.activity.card.CardVideoActivity;
import com.dortefen.smarthousekeeping.activity.card.InfoDetailActivity;
import com.dortefen.smarthousekeeping.activity.conversation.CallDetailActivity;
import com.dortefen.smarthousekeeping.activity.conversation.FollowHistoryActivity;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.activity.message.NoticeActivity;
import com.dortefen.smarthousekeeping.activity.message.QuickReplyActivity;
import com.dortefen.smarthousekeeping.activity.message.SystemNotificationActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.AccountListActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.BusiCollegeCateListActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.DynamicListActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.GoodsDetailPlusActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.GoodsListActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.PersonalCouponActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.SettingFeedbackActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.ShopInfoListActivity;
import com.dortefen.smarthousekeeping.activity.shop.FangXinServiceActivity;
import com.dortefen.smarthousekeeping.activity.shop.ShopDynamicListActivity;
import com.dortefen.smarthousekeeping.activity.trace.Trace;
import com.dortefen.smarthousekeeping.activity.welfare.DailyTaskActivity;
import com.dortefen.smarthousekeeping.activity.welfare.ExchangeListActivity;
import com.dortefen.smarthousekeeping.activity.welfare.WelfareDetailActivity;
import com.dortefen.smarthousekeeping.adapter.WelfareTaskAdapter;
import com.dortefen.smarthousekeeping.fragment.CardFragment;
import com.dortefen.smarthousekeeping.fragment.HyMessageFragment;
import com.dortefen.smarthousekeeping.fragment.HyNewMessageFragment;
import com.dortefen.smarthousekeeping.fragment.InfoListFragment;
import com.dortefen.smarthousekeeping.fragment.PhoneRecordFragment;
import com.dortefen.smarthousekeeping.fragment.TraceFragment;
import com.dortefen.smarthousekeeping.fragment.VisitorsFootprintFragment;
import com.dortefen.smarthousekeeping.fragment.customer.HyPhoneRecordFragment;
import com.dortefen.smarthousekeeping.fragment.growup.NewestFragment;
import com.dortefen.smarthousekeeping.fragment.my.MyFragment;
import com.dortefen.smarthousekeeping.fragment.shop.ShopFragment;
import com.dortefen.smarthousekeeping.fragment.tools.ToolsFragment;
import com.dortefen.smarthousekeeping.fragment.video.TabVideoFragment;
import com.dortefen.smarthousekeeping.hychat.core.GmacsManager;
import com.dortefen.smarthousekeeping.hychat.entity.FullImageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.AddContactMsgEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.AfterSaveMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.CallPhoneEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.ContactReportEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteCustomCardEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteTalkEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteVisitorsFootprintEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.KfEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.MsgStatusUpdateEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.QuickListMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.QuickListQuestionEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RefreshFootmarkEvent;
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
import com.dortefen.smarthousekeeping.hychat.eventbus.StarEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.StickTopTalkEvent;
import com.dortefen.smarthousekeeping.hychat.ui.activity.FullImageActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyChatActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyContactDetailActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyContactRemarkActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.HyContactReportActivity;
import com.dortefen.smarthousekeeping.hychat.ui.activity.ServiceAccountActivity;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyBusinessListFragment;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyConversationListFragment;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyNewConversationListFragment;
import com.dortefen.smarthousekeeping.hychat.ui.fragment.HyNewVisitorListFragment;
import com.dortefen.smarthousekeeping.ui.dialog.PublishPostDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Implements the library's index interface. The bus uses it only when an instance has been added
 * to its builder; from then on, register calls for a listed class take their handlers from this
 * table rather than from annotations on the class.
 */
public class HyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Maps each subscriber class to its entry. Keys are exact classes, so a subclass of a listed
     * type has no entry of its own. The map is written only during class initialization and only
     * read afterward, so concurrent register calls from several threads all see the completed map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putIndex call below, because putIndex writes straight
        // into this field; moving it lower would make class initialization fail with a
        // NullPointerException.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument true is the library's shouldCheckSuperclass flag, set the same way
        // on every entry here. RecentTalksEvent also reaches VisitorsFootprintFragment, both
        // conversation list fragments and HyNewVisitorListFragment, so one post of it fans out to
        // every registered instance of those classes. FootmarkEntity is used directly as an event
        // type, so any posted FootmarkEntity is handed to refreshFootmarkByDelete.
        putIndex(new SimpleSubscriberInfo(TraceFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onTraceListChanged", RecentTalksEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshFootmarkByDelete", FootmarkEntity.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshFootmarkByRefresh", RefreshFootmarkEvent.class, ThreadMode.MAIN),
        }));

        // refreshItemData appears three times with different event types. The library resolves
        // each row with getDeclaredMethod on name plus parameter type, so the class must declare
        // three overloads, one per event; dropping one throws EventBusException when
        // GoodsListActivity registers. GoodsPublishSuccessEvent also goes to
        // GoodsDetailPlusActivity.
        putIndex(new SimpleSubscriberInfo(GoodsListActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshItemData", PutAwaySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshItemData", SoldOutSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshData", GoodsPublishSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshItemData", GoodsUpdateSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Uses the same handler names as TraceFragment, but here the delete handler takes
        // DeleteVisitorsFootprintEvent rather than FootmarkEntity, so a posted FootmarkEntity does
        // not reach this fragment. CallPhoneEvent has no other subscriber in this table.
        putIndex(new SimpleSubscriberInfo(VisitorsFootprintFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onTraceListChanged", RecentTalksEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshFootmarkByDelete", DeleteVisitorsFootprintEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshFootmarkByRefresh", RefreshFootmarkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("callPhone", CallPhoneEvent.class, ThreadMode.MAIN),
        }));

        // Contact is used directly as an event, so any posted Contact reaches onGetOtherUserInfo
        // here. RemarkEvent is shared with HyContactRemarkActivity and HyChatActivity, and all
        // three run onRemark on the main thread.
        putIndex(new SimpleSubscriberInfo(HyContactDetailActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onStarEvent", StarEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGetOtherUserInfo", Contact.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRemark", RemarkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddContactMsg", AddContactMsgEvent.class, ThreadMode.MAIN),
        }));

        // CallDetailFollowRecordEvent is also handled by CallDetailActivity, so while both are
        // registered one post updates each.
        putIndex(new SimpleSubscriberInfo(FollowHistoryActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", CallDetailFollowRecordEvent.class, ThreadMode.MAIN),
        }));

        // Rows built with only a method name and event type use the library defaults of
        // ThreadMode.POSTING, priority 0 and no stickiness, so those handlers run synchronously on
        // whatever thread called post. Only the rows naming ThreadMode.MAIN are handed to the
        // Android main thread. For example, a JumpNoticeAction posted from a worker thread runs
        // onEvent on that worker thread, while a JumpFootmarkAction posted from the same thread is
        // queued to the main thread. WelfareTaskAdapter.HomePageNeedJump is a nested type, so its
        // handler parameter must be exactly that nested class.
        putIndex(new SimpleSubscriberInfo(HomepageActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", JumpSystemNotificationAction.class),
            new SubscriberMethodInfo("onEvent", JumpNoticeAction.class),
            new SubscriberMethodInfo("onChangeCustom", ChangeCustomEvent.class),
            new SubscriberMethodInfo("onEvent", CallWxFocusEvent.class),
            new SubscriberMethodInfo("onEvent", JumpExtendAction.class),
            new SubscriberMethodInfo("onEvent", JumpGrabAction.class),
            new SubscriberMethodInfo("onEvent", IMReconnectEvent.class),
            new SubscriberMethodInfo("onEvent", WelfareTaskAdapter.HomePageNeedJump.class),
            new SubscriberMethodInfo("onEvent", IMKickoffEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", BottomRedDotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ActivityEntryDestroyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JumpFootmarkAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JumpInfoListAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JumpWelfareAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JumpBusinessListAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JumpMessageListAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", JumpGrowUpAction.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShareFangXingCircleSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", ShareWechatCircleSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", BusinessLevelEvent.class),
            new SubscriberMethodInfo("onEvent", ServiceLocationEvent.class),
            new SubscriberMethodInfo("onEvent", NewSubUserEvent.class),
            new SubscriberMethodInfo("onEvent", DynamicPostEvent.class),
            new SubscriberMethodInfo("onEvent", UpPromoteFirstSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", PrecisionPromoteFirstSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", HomePageDrawerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", OpenDrawerEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshEnterpriseAccount.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", FinishParentActivityEvent.class, ThreadMode.MAIN),
        }));

        // String is the event type, so every plain String posted on the bus, from any sender, is
        // delivered to onError on the main thread.
        putIndex(new SimpleSubscriberInfo(GmacsManager.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onError", String.class, ThreadMode.MAIN),
        }));

        // This is the only subscriber to CollegePaySuccessEvent in this table.
        putIndex(new SimpleSubscriberInfo(BusiCollegeCateListActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", CollegePaySuccessEvent.class, ThreadMode.MAIN),
        }));

        // refreshData is declared twice, once per promote-success event. CardFragment and
        // InfoDetailActivity receive the same two events, so one successful promote reaches every
        // registered instance of all three classes.
        putIndex(new SimpleSubscriberInfo(InfoListFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshData", PrecisionPromoteSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshData", UpPromoteSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshInfoList", RefreshInfoListAction.class, ThreadMode.MAIN),
        }));

        // SJTEditPicListEvent is shared with SettingFeedbackActivity. Both rows use the default
        // POSTING mode, so their handlers run on the posting thread.
        putIndex(new SimpleSubscriberInfo(FangXinServiceActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SJTEditPicListEvent.class),
        }));

        // Both events route to overloads named refreshData, which run on the posting thread by
        // default.
        putIndex(new SimpleSubscriberInfo(CardVideoActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshData", VideoSelectCardEvent.class),
            new SubscriberMethodInfo("refreshData", FreshVideoEvent.class),
        }));

        // DynamicPostEvent goes to five classes here with different modes. This activity and
        // DynamicListActivity take it on the main thread, while HomepageActivity, MyFragment and
        // DailyTaskActivity take it on the posting thread.
        putIndex(new SimpleSubscriberInfo(ShopDynamicListActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", DynamicPostEvent.class, ThreadMode.MAIN),
        }));

        // QuickReplyChangeEvent has this activity as its only subscriber.
        putIndex(new SimpleSubscriberInfo(QuickReplyActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", QuickReplyChangeEvent.class, ThreadMode.MAIN),
        }));

        // onReportSucceed must declare a ContactReportEvent parameter, matching the type here, for
        // registration to find it.
        putIndex(new SimpleSubscriberInfo(HyContactReportActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onReportSucceed", ContactReportEvent.class, ThreadMode.MAIN),
        }));

        // The trailing 0, true sets priority 0 and sticky delivery. When this fragment registers,
        // the latest JumpMessageListAction or MessageSelectedEvent sent with postSticky is
        // delivered at once, even if it was posted before the fragment existed. It is delivered
        // again on every later registration until that sticky event is removed. HyMessageFragment
        // also takes JumpMessageListAction as sticky, while HomepageActivity takes it non-sticky.
        putIndex(new SimpleSubscriberInfo(HyNewMessageFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", JumpMessageListAction.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", MessageSelectedEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // SystemNotificationDetial and NoticeDetail are used directly as events. They also reach
        // SystemNotificationActivity and NoticeActivity respectively, which take them on the
        // posting thread. ShowWeChatGuide is the one row here without a thread mode, so its
        // handler runs on the posting thread.
        putIndex(new SimpleSubscriberInfo(HyNewConversationListFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("getTalkListData", FreshTalkListData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTalkListChanged", RecentTalksEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SystemNotificationDetial.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NoticeDetail.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshMessageByDelete", DeleteTalkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshMessageByStickTop", StickTopTalkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShowWeChatGuide.class),
        }));

        // receiveVipInfo is sticky, so a ShopPageVipEvent sent with postSticky before the fragment
        // registers is still delivered on registration. The two list-refresh events share one
        // method name, so the class needs two overloads.
        putIndex(new SimpleSubscriberInfo(ShopFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshData", BusinessSaveSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShopMaidianEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", RefreshDingDanEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveVipInfo", ShopPageVipEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("receiveRefreshWholeList", ShopPageRefreshWholeListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveRefreshWholeList", ShopPageRefreshHintCardListEvent.class, ThreadMode.MAIN),
        }));

        // Unlike the InfoListFragment and CardFragment rows, these omit the thread mode, so the
        // promote-success events run refreshData on the thread that posted them.
        putIndex(new SimpleSubscriberInfo(InfoDetailActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshData", PrecisionPromoteSuccessEvent.class),
            new SubscriberMethodInfo("refreshData", UpPromoteSuccessEvent.class),
        }));

        // Trace is the only subscriber to the two trace refresh events, and both are delivered on
        // the main thread.
        putIndex(new SimpleSubscriberInfo(Trace.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshTraceLocal", RefreshTraceLocalEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshTraceFree", RefreshTraceFreeEvent.class, ThreadMode.MAIN),
        }));

        // Differs from HyNewConversationListFragment by also handling IMCustomChangeEvent and
        // IMDetailDestroyEvent. Every event the two share reaches both fragments while both are
        // registered.
        putIndex(new SimpleSubscriberInfo(HyConversationListFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("getTalkListData", FreshTalkListData.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onTalkListChanged", RecentTalksEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", SystemNotificationDetial.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", NoticeDetail.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IMCustomChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", IMDetailDestroyEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshMessageByDelete", DeleteTalkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshMessageByStickTop", StickTopTalkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShowWeChatGuide.class),
        }));

        // Sticky, like HyNewMessageFragment's row for the same event, so a JumpMessageListAction
        // sent with postSticky is replayed to this fragment each time it registers.
        putIndex(new SimpleSubscriberInfo(HyMessageFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", JumpMessageListAction.class, ThreadMode.MAIN, 0, true),
        }));

        // Three differently named handlers, one each for the shop save, update and delete events,
        // all on the main thread.
        putIndex(new SimpleSubscriberInfo(ShopInfoListActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshSavaData", ShopSaveSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshUpdateData", ShopUpdateSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshDeleteData", ShopDeleteSuccessEvent.class, ThreadMode.MAIN),
        }));

        // A dialog subscribes like any other object. PublishCityEvent is delivered to
        // onPublishCityEvent on the main thread only while the dialog instance is registered.
        putIndex(new SimpleSubscriberInfo(PublishPostDialog.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onPublishCityEvent", PublishCityEvent.class, ThreadMode.MAIN),
        }));

        // Default POSTING mode: a NoticeDetail posted off the main thread runs this handler on
        // that thread, while the conversation list fragments receive the same object on the main
        // thread.
        putIndex(new SimpleSubscriberInfo(NoticeActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", NoticeDetail.class),
        }));

        // Same handler shape for DynamicPostEvent as ShopDynamicListActivity, with main-thread
        // delivery.
        putIndex(new SimpleSubscriberInfo(DynamicListActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", DynamicPostEvent.class, ThreadMode.MAIN),
        }));

        // RefreshEvent is sticky here and in HyBusinessListFragment but not in
        // HyPhoneRecordFragment. A RefreshEvent sent with postSticky before registration therefore
        // reaches the first two when they register, while HyPhoneRecordFragment sees only
        // RefreshEvents posted while it is registered.
        putIndex(new SimpleSubscriberInfo(HyNewVisitorListFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RefreshEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onTraceListChanged", RecentTalksEvent.class, ThreadMode.MAIN),
        }));

        // AccountListChangeEvent has only this subscriber, delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(AccountListActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", AccountListChangeEvent.class, ThreadMode.MAIN),
        }));

        // Adds FristPromoteSuccessEvent to the two promote events shared with InfoListFragment, so
        // this class must declare three overloads named refreshData.
        putIndex(new SimpleSubscriberInfo(CardFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshData", PrecisionPromoteSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshData", UpPromoteSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshData", FristPromoteSuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("refreshInfoList", RefreshInfoListAction.class, ThreadMode.MAIN),
        }));

        // VideoTabChangeEvent runs onEvent on the posting thread.
        putIndex(new SimpleSubscriberInfo(TabVideoFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", VideoTabChangeEvent.class),
        }));

        // FinishParentActivityEvent also reaches HomepageActivity, so one post is delivered to
        // both while both are registered.
        putIndex(new SimpleSubscriberInfo(BusinessSelectionActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", FinishParentActivityEvent.class, ThreadMode.MAIN),
        }));

        // Shares eight POSTING-mode events with HomepageActivity, such as
        // ShareWechatCircleSuccessEvent and DynamicPostEvent. FreshShopEvent is the one row here
        // on the main thread.
        putIndex(new SimpleSubscriberInfo(MyFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", FreshShopEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", ShareFangXingCircleSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", ShareWechatCircleSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", BusinessLevelEvent.class),
            new SubscriberMethodInfo("onEvent", ServiceLocationEvent.class),
            new SubscriberMethodInfo("onEvent", NewSubUserEvent.class),
            new SubscriberMethodInfo("onEvent", DynamicPostEvent.class),
            new SubscriberMethodInfo("onEvent", UpPromoteFirstSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", PrecisionPromoteFirstSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", MaidianMyEvent.class),
        }));

        // ExchangeSuccessEvent is handled only here, on the main thread.
        putIndex(new SimpleSubscriberInfo(ExchangeListActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", ExchangeSuccessEvent.class, ThreadMode.MAIN),
        }));

        // The handler is named ensureDialog rather than onEvent, and the name here must match the
        // declared method exactly.
        putIndex(new SimpleSubscriberInfo(WelfareDetailActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("ensureDialog", WelfareEnsureDialogEvent.class, ThreadMode.MAIN),
        }));

        // Both growth refresh events are sticky. The fragment receives the latest postSticky copy
        // of each as soon as it registers, even if that copy was posted while it was not
        // registered.
        putIndex(new SimpleSubscriberInfo(NewestFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RefreshGrowUpEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", ShouldRefreshGrowUpEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // PhoneRecordRefreshEvent is sticky, so it is replayed to this fragment on each
        // registration until it is removed from the bus.
        putIndex(new SimpleSubscriberInfo(PhoneRecordFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", PhoneRecordRefreshEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // FullImageInfo is sticky. A sender can postSticky the data before starting this activity,
        // and onDataSynEvent receives it when the activity registers.
        putIndex(new SimpleSubscriberInfo(FullImageActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onDataSynEvent", FullImageInfo.class, ThreadMode.MAIN, 0, true),
        }));

        // Non-sticky RefreshEvent, unlike the two other RefreshEvent subscribers.
        putIndex(new SimpleSubscriberInfo(HyPhoneRecordFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // onEvent is overloaded three times, once per call detail event.
        // CallDetailFollowRecordEvent also reaches FollowHistoryActivity.
        putIndex(new SimpleSubscriberInfo(CallDetailActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", CallDetailRemarkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CallDetailDesEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEvent", CallDetailFollowRecordEvent.class, ThreadMode.MAIN),
        }));

        // Handles four of the same event types as HyChatActivity, with the same method names. A
        // posted MessageInfo, MessageWrapper, DeleteMessageEvent or MsgStatusUpdateEvent is
        // delivered to both activities while both are registered.
        putIndex(new SimpleSubscriberInfo(ServiceAccountActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("receivedMessage", MessageInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedNewMessage", MessageWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteMessageEvent", DeleteMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMsgStatusUpdate", MsgStatusUpdateEvent.class, ThreadMode.MAIN),
        }));

        // CouponObtainEvent is handled only here, on the main thread.
        putIndex(new SimpleSubscriberInfo(PersonalCouponActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", CouponObtainEvent.class, ThreadMode.MAIN),
        }));

        // SignInEvent is the one row that names ThreadMode.POSTING explicitly, because the
        // five-argument form needs a mode before the priority and sticky flag. It gets the same
        // thread as the default rows but is sticky. The other rows also run on the posting thread.
        putIndex(new SimpleSubscriberInfo(DailyTaskActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", ShareWechatCircleSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", UpPromoteFirstSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", PrecisionPromoteFirstSuccessEvent.class),
            new SubscriberMethodInfo("onEvent", NewSubUserEvent.class),
            new SubscriberMethodInfo("onEvent", ServiceLocationEvent.class),
            new SubscriberMethodInfo("onEvent", SignInEvent.class, ThreadMode.POSTING, 0, true),
            new SubscriberMethodInfo("onEvent", DailyLotteryScore.class),
            new SubscriberMethodInfo("onEvent", DynamicPostEvent.class),
            new SubscriberMethodInfo("onEvent", ShareFangXingAPiSuccessEvent.class),
        }));

        // Shares GoodsPublishSuccessEvent with GoodsListActivity, which runs its own refreshData
        // for it.
        putIndex(new SimpleSubscriberInfo(GoodsDetailPlusActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("refreshData", GoodsPublishSuccessEvent.class, ThreadMode.MAIN),
        }));

        // Same event and handler shape as FangXinServiceActivity.
        putIndex(new SimpleSubscriberInfo(SettingFeedbackActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SJTEditPicListEvent.class),
        }));

        // One of three onRemark subscribers to RemarkEvent.
        putIndex(new SimpleSubscriberInfo(HyContactRemarkActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onRemark", RemarkEvent.class, ThreadMode.MAIN),
        }));

        // RefreshToolsCommonUseEvent has only this subscriber.
        putIndex(new SimpleSubscriberInfo(ToolsFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RefreshToolsCommonUseEvent.class, ThreadMode.MAIN),
        }));

        // SystemNotificationDetial is delivered on the posting thread here, unlike the main-thread
        // rows of the conversation list fragments.
        putIndex(new SimpleSubscriberInfo(SystemNotificationActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", SystemNotificationDetial.class),
        }));

        // The handler name getTalkListData also appears in the conversation list fragments, where
        // it takes FreshTalkListData. Lookup is per class, so this one must take
        // AutoReplyModifyEvent.
        putIndex(new SimpleSubscriberInfo(AutoReplyCategoryInfoActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("getTalkListData", AutoReplyModifyEvent.class, ThreadMode.MAIN),
        }));

        // Sticky RefreshEvent, as in HyNewVisitorListFragment.
        putIndex(new SimpleSubscriberInfo(HyBusinessListFragment.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEvent", RefreshEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The largest entry; every row is main-thread and non-sticky. getQuickListAnswer and
        // deleteCustomCard each cover two event types, so each needs two overloads that differ
        // only in parameter type. deleteCustomCard is the handler for SendHotShopEvent as well as
        // DeleteCustomCardEvent.
        putIndex(new SimpleSubscriberInfo(HyChatActivity.class, true, new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onRemark", RemarkEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAiTools", KfEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receivedMessage", MessageInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReceivedNewMessage", MessageWrapper.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendTextMessage", SendTextMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendImageMessage", SendImageMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendAudioMessage", SendAudioMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendLocationMessage", SendLocationMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResendMessage", ResendMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAfterSaveMessage", AfterSaveMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSendMessageResult", SendMessageResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteMessageEvent", DeleteMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRevokeMsg", RevokeMsgEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMsgStatusUpdate", MsgStatusUpdateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getQuickListAnswer", QuickListMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("getQuickListAnswer", QuickListQuestionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("sendUniversalCard", SendUniversalCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleteCustomCard", DeleteCustomCardEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("deleteCustomCard", SendHotShopEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Keys each entry on the SubscriberInfo's own class. A second entry for the same class would
     * replace the first, as HashMap.put does, though each class appears once above.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * The bus calls this for each class it inspects while registering a subscriber.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Exact-class lookup; no superclass or interface search happens here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Returns null for any class not listed, including subclasses of listed classes. The
            // library then finds that class's subscriber methods by reflecting on its annotations.
            return null;
        }
    }
}
