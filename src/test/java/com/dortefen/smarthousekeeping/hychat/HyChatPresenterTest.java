package com.dortefen.smarthousekeeping.hychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMCallMsg;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatAutoReplyLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatBusinessAssistantGuideViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCallLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatConsultOrderLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatEnsurePayOrderLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatShopCommonCardLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatTelInvitationLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.emoji.EmojiManager;
import com.dortefen.smarthousekeeping.hychat.emoji.FaceConversionUtil;
import com.dortefen.smarthousekeeping.hychat.extend.AutoReplyIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.BusinessAssistantGuideIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.ConsultOrderIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.EnsurePayOrderIMMessage;
import com.dortefen.smarthousekeeping.hychat.extend.IMShopCommonCard1Msg;
import com.dortefen.smarthousekeeping.hychat.extend.TelInvitationIMMessage;
import org.json.JSONObject;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.gmacs.core.SDKOptions;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.msg.data.IMTextMsg;
import com.netbean.SerializableMap;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCard1RightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatTextRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.contract.BlackListContract;
import com.dortefen.smarthousekeeping.hychat.contract.HyChatContract;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.UserInfoWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.MsgStatusUpdateEvent;
import com.dortefen.smarthousekeeping.hychat.presenter.BlackListPresenter;
import com.dortefen.smarthousekeeping.hychat.presenter.HyChatPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat's presenter and message model against the in-memory IM client, and the rows they feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HyChatPresenterTest {
    private final MessageWrapper.MessageUserInfoWrapper customer = new MessageWrapper.MessageUserInfoWrapper("c1", 2);
    private List<MessageInfo> history;
    private String talkError;
    private int statusUpdates;

    /** The chat screen's side of the contract, recording what the presenter hands it. */
    private final HyChatContract.IView view = new HyChatContract.IView() {
        @Override
        public void freshHistoryMessage(List<MessageInfo> messageList) {
            history = messageList;
        }

        @Override
        public void freshHistoryMessageError(String reason) {
        }

        @Override
        public void onGetTalkByIdAsyncFailed(String reason) {
            talkError = reason;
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
        }

        @Override
        public void showToast(String string) {
        }
    };

    @Subscribe
    public void onStatus(MsgStatusUpdateEvent event) {
        statusUpdates++;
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

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<MessageInfo> loadHistory(HyChatPresenter presenter) {
        presenter.getHistoryAsync("c1", 2, -1, 20);
        idle();
        return history;
    }

    private static String shownText(View row) {
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void sentTextAndCardShowInTheHistory() {
        HyChatPresenter presenter = new HyChatPresenter(view);
        presenter.sendTextMsg("明天上午上门", null, 2, "", customer, null);
        Map<String, String> card = new HashMap<>();
        card.put("title", "深度保洁");
        card.put("content", "三室两厅 ¥299");
        presenter.sendUniversalCard1Msg(new SerializableMap(card), null, 2, "", customer, null);
        idle();
        assertEquals(2, statusUpdates);

        List<MessageInfo> rows = loadHistory(presenter);
        assertEquals(2, rows.size());
        // newest first: the card, then the text
        assertEquals(MessageInfo.TYPE_CARD1_RIGHT, rows.get(0).getMsgType());
        assertEquals(MessageInfo.TYPE_TEXT_RIGHT, rows.get(1).getMsgType());
        assertEquals(MessageInfo.SEND_STATE_SENT, rows.get(1).getSendState());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        ChatTextRightViewHolder text = new ChatTextRightViewHolder(parent);
        text.setData(rows.get(1));
        assertEquals("明天上午上门", shownText(text.itemView));
        ChatCard1RightViewHolder cardRow = new ChatCard1RightViewHolder(parent);
        cardRow.setData(rows.get(0));
        assertEquals("深度保洁\n三室两厅 ¥299", shownText(cardRow.itemView));

        // With the app's emoji parser set (as at the IM start), an emoji code shows as a picture.
        EmojiManager.getInstance().setEmojiPaser(new FaceConversionUtil());
        presenter.sendTextMsg("好的[赞]", null, 2, "", customer, null);
        idle();
        text.setData(loadHistory(presenter).get(0));
        Spanned shown = (Spanned) ((TextView) text.itemView.findViewById(R.id.tv_content)).getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void sendWhileDisconnectedFailsAndResendsOnceConnected() {
        WChatClient.at(0).logout();
        HyChatPresenter presenter = new HyChatPresenter(view);
        presenter.sendTextMsg("在吗", null, 2, "", customer, null);
        idle();
        MessageInfo row = loadHistory(presenter).get(0);
        assertEquals(MessageInfo.SEND_STATE_FAILED, row.getSendState());
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        ChatTextRightViewHolder holder = new ChatTextRightViewHolder(parent);
        holder.setData(row);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.right_failed_send).getVisibility());

        WChatClient.at(0).login("shop1", 2, "token");
        presenter.reSendMsg(row.getMessageWrapper());
        idle();
        assertEquals(MessageInfo.SEND_STATE_SENT, loadHistory(presenter).get(0).getSendState());

        // A talk with no message yet is reported with the model's reason.
        presenter.getTalkByIdAsync("nobody", 2);
        idle();
        assertEquals("talk is null", talkError);
    }

    /** A customer's card as stored by the client, parsed into a row, and the text its holder shows. */
    private String cardRow(IMMessage card, String json, int viewType, Class<? extends BaseViewHolder<MessageInfo>> holder)
            throws Exception {
        card.decode(new JSONObject(json));
        MessageInfo row = new MessageInfo();
        row.parseFromMessage(new MessageWrapper(
                WChatClient.at(0).getMessageManager().receiveFromCustomer("c2", 2, "李四", card)));
        assertEquals(viewType, row.getMsgType());
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        BaseViewHolder<MessageInfo> h = holder.getConstructor(ViewGroup.class).newInstance(parent);
        h.setData(row);
        return shownText(h.itemView);
    }

    @Test
    public void cardRowsShowTheirDecodedContent() throws Exception {
        assertEquals("电话邀约\n留下电话，师傅回电", cardRow(new TelInvitationIMMessage(),
                "{\"recBusTitle\":\"电话邀约\",\"recBusDesc\":\"留下电话，师傅回电\"}",
                MessageInfo.TYPE_TEL_INVITATION_LEFT, ChatTelInvitationLeftViewHolder.class));
        assertEquals("空调清洗\n咨询", cardRow(new IMShopCommonCard1Msg(),
                "{\"element\":[{\"type\":\"text\",\"text\":\"空调清洗\"},{\"type\":\"row\",\"childs\":"
                        + "[{\"type\":\"button\",\"text\":\"咨询\",\"action\":\"sendMsg\"}]}]}",
                MessageInfo.TYPE_SHOP_CARD_LEFT, ChatShopCommonCardLeftViewHolder.class));
        assertEquals("商机收集助手\n开启后自动收集", cardRow(new BusinessAssistantGuideIMMessage(),
                "{\"title\":\"商机收集助手\",\"desc\":\"开启后自动收集\",\"buttonLeft\":{},\"buttonRight\":{}}",
                MessageInfo.TYPE_ASSISTANT_GUIDE, ChatBusinessAssistantGuideViewHolder.class));
        assertEquals("担保支付\n待付款", cardRow(new EnsurePayOrderIMMessage(),
                "{\"title\":\"担保支付\",\"stateText\":\"待付款\",\"content\":{\"服务\":\"保洁\"}}",
                MessageInfo.TYPE_PAY_ORDER_LEFT, ChatEnsurePayOrderLeftViewHolder.class));
        assertEquals("预约单\n日常保洁 50元/小时", cardRow(new ConsultOrderIMMessage(),
                "{\"title\":\"预约单\",\"name\":\"日常保洁\",\"price\":\"50\",\"unit\":\"元/小时\"}",
                MessageInfo.TYPE_CONSULT_ORDER_LEFT, ChatConsultOrderLeftViewHolder.class));
        assertEquals("您好，稍后回复", cardRow(new AutoReplyIMMessage(), "{\"head\":\"您好，稍后回复\"}",
                MessageInfo.TYPE_AUTO_REPLY_LEFT, ChatAutoReplyLeftViewHolder.class));
        assertEquals("通话时长 01:05", cardRow(new IMCallMsg(), "{\"duration\":65}",
                MessageInfo.TYPE_CALL_LEFT, ChatCallLeftViewHolder.class));
    }

    /** Blocking goes through the chat's black-list presenter, whose view is the chat screen (an Activity). */
    public static class BlockingActivity extends Activity implements BlackListContract.IView {
        Boolean blacked;
        String reason;

        @Override
        public void deleteBlackListResult(boolean succeed, String reason) {
            this.reason = reason;
        }

        @Override
        public void addBlackListResult(boolean succeed, String reason) {
            this.reason = reason;
        }

        @Override
        public void isBlackedResult(boolean isBlack) {
            blacked = isBlack;
        }

        @Override
        public void showToast(String string) {
        }
    }

    @Test
    public void blockedCustomerCanNoLongerWrite() {
        BlockingActivity activity = Robolectric.buildActivity(BlockingActivity.class).setup().get();
        BlackListPresenter presenter = new BlackListPresenter(activity);
        presenter.addBlackList("c1", 2);
        idle();
        assertEquals("已将对方成功拉黑！", activity.reason);
        presenter.isBlacked("c1", 2);
        idle();
        assertTrue(activity.blacked);
        IMTextMsg msg = new IMTextMsg();
        msg.mMsg = "在吗";
        assertNull(WChatClient.at(0).getMessageManager().receiveFromCustomer("c1", 2, "张三", msg));

        presenter.deleteBlackList("c1", 2);
        presenter.isBlacked("c1", 2);
        idle();
        assertEquals("已将对方取消拉黑！", activity.reason);
        assertFalse(activity.blacked);
    }
}
