package com.dortefen.smarthousekeeping.hychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.gmacs.core.SDKOptions;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.contact.UserInfo;
import com.common.gmacs.parse.message.Message;
import com.dortefen.smarthousekeeping.hychat.core.GmacsManager;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.extend.AutoReplyIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.BusinessAssistantGuideIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.BusyTipIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.IMShopCommonCard1Msg;
import com.dortefen.smarthousekeeping.hychat.extend.TelInvitationIMMessage;
import com.dortefen.smarthousekeeping.hychat.logic.HyTalkLogic;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetTalkByIdCallBack;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetUserInfoCallBack;
import com.dortefen.smarthousekeeping.hychat.model.impl.ContactModel;
import com.dortefen.smarthousekeeping.hychat.model.impl.TalkModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The talk list and chat logic of the chat module, run against the in-memory IM client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HyChatImTest {
    private List<TalkWrapper> talks;
    private TalkWrapper found;
    private MessageWrapper newMessage;

    @Subscribe
    public void onTalks(RecentTalksEvent event) {
        talks = event.getTalks();
    }

    @Subscribe
    public void onNewMessage(MessageWrapper message) {
        newMessage = message;
    }

    @Before
    public void setUp() {
        WChatClient.initClients(null, Collections.singletonList(new SDKOptions("app")));
        WChatClient.at(0).login("shop1", 2, "token");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static IMTextMsg text(String s) {
        IMTextMsg msg = new IMTextMsg();
        msg.mMsg = s;
        return msg;
    }

    private void loadTalks() {
        HyTalkLogic.getInstance().getRecentTalks();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customerMessageRaisesUnreadUntilTheChatIsOpened() {
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("在吗"));
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("多少钱"));
        loadTalks();
        assertEquals(1, talks.size());
        assertEquals(2, talks.get(0).getmNoReadMsgCount());
        assertEquals("多少钱", talks.get(0).getmLastMessageStyle());

        TalkModel.getInstance().activeTalk("c1", 2);
        TalkModel.getInstance().getTalkByIdAsync("c1", 2, new GetTalkByIdCallBack() {
            @Override
            public void onSuccess(TalkWrapper talkWrapper) {
                found = talkWrapper;
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getmNoReadMsgCount());
        // While the chat is open, a new message is read at once.
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", text("好的"));
        loadTalks();
        assertEquals(0, talks.get(0).getmNoReadMsgCount());
    }

    @Test
    public void startedModuleFollowsNewMessagesByItself() {
        final List<Message> notified = new ArrayList<>();
        GmacsManager.getInstance().startGmacs(notified::add);
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c4", 2, "赵六", text("在吗"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notified.size());
        assertEquals("在吗", newMessage.getMessage().getMsgContent().getPlainText());
        assertEquals(1, talks.size());
        assertEquals(1, talks.get(0).getmNoReadMsgCount());
    }

    @Test
    public void peerInfoIsKnownOnceTheCustomerHasWritten() {
        final String[] result = new String[2];
        GetUserInfoCallBack callBack = new GetUserInfoCallBack() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                result[0] = userInfo.getNameToShow();
            }

            @Override
            public void onError(String errorMsg) {
                result[1] = errorMsg;
            }
        };
        ContactModel.getInstance().getUserInfo("c3", 2, callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("userinfo is null", result[1]);

        WChatClient.at(0).getMessageManager().receiveFromCustomer("c3", 2, "王五", text("hi"));
        ContactModel.getInstance().getUserInfo("c3", 2, callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王五", result[0]);
    }

    @Test
    public void stickOnTopThenDelete() {
        WChatClient.at(0).getMessageManager().receiveFromCustomer("old", 2, "A", text("1"));
        WChatClient.at(0).getMessageManager().receiveFromCustomer("new", 2, "B", text("2"));
        loadTalks();
        TalkWrapper old = talks.get(talks.get(0).getmTalkOtherUserId().equals("old") ? 0 : 1);
        HyTalkLogic.getInstance().stickTopTalk(old, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("old", talks.get(0).getmTalkOtherUserId());
        assertTrue(talks.get(0).getTalk().isStickPost());

        HyTalkLogic.getInstance().deleteTalk(talks.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, talks.size());
        assertEquals("new", talks.get(0).getmTalkOtherUserId());
    }

    @Test
    public void draftShowsInTheTalkList() {
        WChatClient.at(0).getMessageManager().receiveFromCustomer("c2", 2, "李四", text("你好"));
        TalkModel.getInstance().setDraftAsync("c2", 2, 0, "明天上门");
        loadTalks();
        assertEquals("[草稿]明天上门", talks.get(0).getmLastMessageStyle());
    }

    @Test
    public void cardTypesDecode() throws Exception {
        IMShopCommonCard1Msg shop = new IMShopCommonCard1Msg();
        shop.decode(new JSONObject("{\"element\":[{\"type\":\"row\",\"childs\":[{\"type\":\"button\","
                + "\"text\":\"咨询\",\"action\":\"sendMsg\"}]}]}"));
        assertEquals("shop_common_card", shop.getShowType());
        assertEquals("sendMsg", shop.mElementList.get(0).childs.get(0).action);
        assertNull(shop.mElementList.get(0).childs.get(0).childs);

        TelInvitationIMMessage tel = new TelInvitationIMMessage();
        tel.decode(new JSONObject("{\"recBusTitle\":\"电话邀约\",\"isCall\":true,"
                + "\"recInfoList\":{\"服务\":\"保洁\"},\"logParams\":\"{\\\"k\\\":\\\"v\\\"}\"}"));
        assertTrue(tel.isCall);
        assertEquals("保洁", tel.recInfoLDetailist.get(0).serviceDesc);
        assertEquals("v", tel.logParams.get("k"));

        BusinessAssistantGuideIMMessage guide = new BusinessAssistantGuideIMMessage();
        guide.decode(new JSONObject("{\"title\":\"t\",\"buttonLeft\":{\"text\":\"去看看\"},\"buttonRight\":{}}"));
        assertEquals("去看看", guide.buttonLeft.text);

        BusyTipIMMessage busy = new BusyTipIMMessage();
        busy.decode(new JSONObject("{\"title\":\"忙碌\",\"tipsString\":\"稍后回复\"}"));
        assertEquals("稍后回复", busy.mContent);

        AutoReplyIMMessage auto = new AutoReplyIMMessage();
        auto.decode(new JSONObject("{\"head\":\"您好\"}"));
        assertEquals("自动回复", auto.mTitle);
        assertEquals("您好", auto.mContent);
    }
}
