/*
 * Renders a service card message on the own-message side as a tree of views built at bind time,
 * and routes taps on those views to sending a message, a session request or a web page. setData
 * wraps the bound message, shows the time label only when ChatUtils returns a non-empty time, then
 * clears the container and adds one view per top-level element through the recursive createView.
 * Each tappable view carries its ElementItem as its tag, and onClick reads that tag back, so a tag
 * and the listener are always set together. mIMMessage is shared by binding and clicks, so a tap
 * acts on the message bound last.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.gmacs.core.IBangBangManager;
import com.common.gmacs.core.WChatClient;
import com.dortefen.smarthousekeeping.hychat.extend.IMShopCommonCard1Msg;
import com.common.gmacs.msg.data.IMTextMsg;
import com.common.gmacs.parse.message.Message;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMMessageWrapper;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.smarthousekeeping.hychat.util.ToastUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : ChatShopCommonCardRightViewHolder
 * @Description : 服务卡片类型1
 */
public class ChatShopCommonCardRightViewHolder extends BaseViewHolder<MessageInfo> implements View.OnClickListener {
    @BindView(R.id.right_head)
    NetworkImageView rightHead;
    @BindView(R.id.time)
    TextView time;
    /**
     * Container rebuilt from scratch on every bind; it holds only the generated element views.
     */
    @BindView(R.id.auto_change_view)
    LinearLayout mAutoChangeView;
    /**
     * Set by setData before any element view exists; onClick reads its sender flag, so taps depend
     * on it being bound.
     */
    private IMMessageWrapper mIMMessage;

    public ChatShopCommonCardRightViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_shop_common_card_right);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(MessageInfo data) {
        //获取当前message
        mIMMessage = new IMMessageWrapper(data.getImMessageWrapper().getmIMMessage());
        String time = ChatUtils.getChatTime(data);
        // GONE collapses the label's space instead of leaving a blank gap when there is no time to
        // show.
        this.time.setVisibility(!TextUtils.isEmpty(time) ? View.VISIBLE : View.GONE);
        this.time.setText(time);
        ChatUtils.initRightUser(rightHead);
        // The cast requires that this holder is only bound to IMShopCommonCard1Msg payloads; any
        // other message type throws ClassCastException here.
        IMShopCommonCard1Msg mMsg = (IMShopCommonCard1Msg) mIMMessage.getmIMMessage();
        // Holders are recycled, so views built for a previously bound message must be removed
        // first or cards would pile up.
        mAutoChangeView.removeAllViews();
        // A null element list leaves the card body empty rather than failing.
        if (mMsg.mElementList != null) {
            for (IMShopCommonCard1Msg.ElementItem item : mMsg.mElementList) {
                View view = createView(item);
                mAutoChangeView.addView(view);
            }
        }
    }

    /**
     * Recursively maps one element to a view: container types build a LinearLayout and call this
     * method on each child, leaf types become TextViews, and unknown types become an empty View.
     * Example: a group holding a text and a buttons element with three buttons gives a vertical
     * layout with one TextView and a horizontal layout showing only the first two buttons.
     */
    private View createView(IMShopCommonCard1Msg.ElementItem item) {
        View view = null;
        switch (item.type) {
            case "submits": //水平容器，不支持按钮点击，不需要考虑事件冲突
                LinearLayout linearLayout = new LinearLayout(itemView.getContext());
                linearLayout.setPadding(5, 0, 5, 0);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Container elements must have a non-null childs list; the loop iterates it
                // directly.
                for (IMShopCommonCard1Msg.ElementItem itemChild : item.childs) {
                    View v = createView(itemChild);
                    linearLayout.addView(v);
                }
                // This call replaces the padding set before the children were added, so the
                // container ends with 5 px on every side.
                linearLayout.setPadding(5, 5, 5, 5);
                view = linearLayout;
                break;
            case "group": //垂直容器，不支持按钮点击，不需要考虑事件冲突
                LinearLayout linearLayout1 = new LinearLayout(itemView.getContext());
                linearLayout1.setOrientation(LinearLayout.VERTICAL);
                for (IMShopCommonCard1Msg.ElementItem itemChild : item.childs) {
                    View v = createView(itemChild);
                    linearLayout1.addView(v);
                }
                linearLayout1.setPadding(5, 5, 5, 5);
                view = linearLayout1;
                break;
            // Both types share one branch and become a single-line, end-ellipsized TextView styled
            // as a button.
            case "submit": //按钮注意事件冲突
            case "button": //按钮
                TextView button = new TextView(itemView.getContext());
                button.setText(item.text);
                button.setTextColor(itemView.getContext().getResources().getColor(R.color.shop_common_card_button_text));
                button.setGravity(Gravity.CENTER_VERTICAL);
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled a second time.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.shop_card1_button_size));
                button.setBackgroundResource(R.drawable.shop_common_card_bt);
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.END);
                // The listener needs the tag set on the next line to know which element was
                // tapped.
                button.setOnClickListener(this);
                button.setTag(item);
                view = button;
                break;
            case "text"://文本注意事件冲突
                TextView text = new TextView(itemView.getContext());
                text.setText(item.text);
                // The colour only marks text that has an action; the click listener is attached
                // either way.
                if (TextUtils.isEmpty(item.action)) {
                    text.setTextColor(Color.BLACK);
                } else {
                    text.setTextColor(itemView.getContext().getResources().getColor(R.color.shop_common_card_button_text));
                }
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.shop_card1_text_size));
                text.setGravity(Gravity.LEFT);
                text.setPadding(5, 5, 5, 5);
                text.setOnClickListener(this);
                text.setTag(item);
                view = text;
                break;
            // At most two children are rendered, each with 5 px side margins; later children are
            // skipped.
            case "buttons": //水平按钮容器
                LinearLayout buttonsView = new LinearLayout(itemView.getContext());
                buttonsView.setPadding(5, 0, 5, 0);
                buttonsView.setOrientation(LinearLayout.HORIZONTAL);
                int count = 0;
                for (IMShopCommonCard1Msg.ElementItem itemChild : item.childs) {
                    //最多只显示两个
                    if (count >= 2) break;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = 5;
                    params.rightMargin = 5;
                    // The cast requires children of a buttons element to be button, submit or text
                    // types, which are the only ones built as TextViews.
                    TextView button1 = (TextView) createView(itemChild);
                    button1.setLayoutParams(params);
                    buttonsView.addView(button1);
                    count += 1;
                }
                // Extra bottom padding of 10 px separates the button row from what follows.
                buttonsView.setPadding(5, 5, 5, 10);
                view = buttonsView;
                break;
            default:
                // Unknown types still yield a view, so the container keeps one child per element.
                view = new View(itemView.getContext());
                view.setPadding(5, 5, 5, 5);
                break;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The click is reported to analytics before the sender check, so taps on own-sent cards
        // are still recorded.
        WmdaAgent.onViewClick(v);
        // Cards sent by this user are inert; only cards received from the other side trigger
        // actions.
        if (mIMMessage.getMessage().isSentBySelf) return;
        IMShopCommonCard1Msg.ElementItem item = (IMShopCommonCard1Msg.ElementItem) v.getTag();
        switch (item.action) {
            case "sendMsg":
                // Sends the element's text as a new text message to the current conversation
                // partner, with qaLog carried in the extra JSON; org.json drops a key put with a
                // null value, so a missing qaLog gives "{}".
                IMTextMsg msg = new IMTextMsg();
                msg.mMsg = item.text;
                JSONObject json = new JSONObject();
                try {
                    json.put("qaLog", item.qaLog);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                msg.extra = json.toString();
                Message.MessageUserInfo toUserInfo = new Message.MessageUserInfo();
                toUserInfo.mDeviceId = "";
                // Recipient id, source, talk type and shop parameters all come from the shared
                // ChatVMUtils state of the open conversation.
                toUserInfo.mUserId = ChatVMUtils.INSTANCE.getSendToUserId();
                toUserInfo.mUserSource = ChatVMUtils.INSTANCE.getSendToSource();
                WChatClient.at(0).getMessageManager(ChatVMUtils.INSTANCE.getShopParams()).sendIMMsg(ChatVMUtils.INSTANCE.getTalkType(), msg, "", toUserInfo, null, null);
                break;
            case "ajax":
                // Sends the element's actionData and actionPostData as a smart-card request and
                // shows the outcome as a toast.
                WChatClient.at(0).getBangBangManager().smartCardRequestSession(ChatVMUtils.INSTANCE.getShopParams(), item.actionData, item.actionPostData, new IBangBangManager.BangBangCallback() {
                    @Override
                    public void done(int errCode, String msg, String data) {
                        // On success the toast shows the server's "msg" field from data (empty
                        // when absent); on any other code the SDK's own msg is shown unchanged.
                        if (errCode == 0) {    // 快聊请求成功
                            // 解析返回信息
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                jsonObject.optInt("code");
                                msg = jsonObject.optString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                msg = "json解析失败";
                            }
                        }
                        ToastUtil.showToast(msg);
                    }
                });
                break;
            case "openURL":
                // Opens a hybrid web page titled with the element's text, loading actionData as
                // its URL.
                Intent intent = CommonHybridActicity.newIntent(itemView.getContext(), item.text, item.actionData);
                itemView.getContext().startActivity(intent);
            default:
                break;
        }
    }

}
