/*
 * Maps an integer view type to a newly built chat-row ViewHolder for an easyrecyclerview
 * RecyclerArrayAdapter. getHolder is the only entry point. A switch on viewType picks one holder
 * class and builds it on the given parent, and most message kinds come as a pair of Left and Right
 * holder classes on adjacent codes. The isServiceAccount flag swaps in ServiceAccount card holders
 * for four left-side codes, and only the visitor-footprint holder is given the adapter. Unknown
 * codes are logged and fall back to a default holder.
 */
package com.dortefen.smarthousekeeping.hychat.factory;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatAudioLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatAudioRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatAutoMessageViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatAutoReplyLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatAutoReplyRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatBusinessAssistantGuideViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCallLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCallRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCard1LeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCard1RightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCard3LeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCard3RightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatCard6LeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatConsultOrderLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatConsultOrderRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatDefaultViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatEnsurePayOrderLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatEnsurePayOrderRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatImageLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatImageRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatLocationLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatLocationRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatMsgModifyTipViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatPostInfoLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatPostInfoRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatPreSendCard1ViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatShopCommonCardLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatShopCommonCardRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatSystemTipViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatTelInvitationLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatTelInvitationRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatTextLeftViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatTextRightViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatTraceCardViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatUserInterestShopViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatVisitorsFootprintViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatWeChatAttentionViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.ChatWeChatBusinessOpportunityViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.serviceaccount.ServiceAccountCard1ViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.serviceaccount.ServiceAccountCard2ViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.serviceaccount.ServiceAccountCard3ViewHolder;
import com.dortefen.smarthousekeeping.hychat.adapter.holder.serviceaccount.ServiceAccountCard6ViewHolder;
import com.dortefen.smarthousekeeping.utils.LogUtils;

/**
 * IM聊天界面使用的ViewHolder factory
 */
public class ChatHolderFactory {

    /**
     * Builds a new holder on every call with no caching. The result is never null, because every
     * case, including default, assigns a freshly constructed holder. viewType must equal one of
     * the literal codes below exactly, so codes in the gaps, such as 10 to 15, 26 to 31, 42 to 47
     * and 58 to 63, all reach the default branch. isServiceAccount changes the result only for
     * codes 25, 32, 34 and 66.
     */
    public static BaseViewHolder getHolder(ViewGroup parent, int viewType,
                                           RecyclerArrayAdapter adapter, boolean isServiceAccount) {
        BaseViewHolder holder;
        // A new message kind needs a case here with the same number its producer assigns. Without
        // one, its items render with ChatDefaultViewHolder and an error log.
        switch (viewType) {
            //=================文本消息====================
            case 6:
                // Codes 6 and 7 pair the left and right text holders. The same left-even,
                // right-odd pattern holds for images (8, 9), audio (16, 17) and location (18, 19).
                holder = new ChatTextLeftViewHolder(parent);
                break;
            case 7:
                holder = new ChatTextRightViewHolder(parent);
                break;
            //=================图片消息====================
            case 8:
                holder = new ChatImageLeftViewHolder(parent);
                break;
            case 9:
                holder = new ChatImageRightViewHolder(parent);
                break;
            //==================语音消息===================
            case 16:
                holder = new ChatAudioLeftViewHolder(parent);
                break;
            case 17:
                holder = new ChatAudioRightViewHolder(parent);
                break;
            //==================位置消息===================
            case 18:
                holder = new ChatLocationLeftViewHolder(parent);
                break;
            case 19:
                holder = new ChatLocationRightViewHolder(parent);
                break;

            // Codes 20 to 22 each map to a single holder with no left/right pair.
            case 20:
                holder = new ChatSystemTipViewHolder(parent);
                break;
            case 21:
                holder = new ChatTraceCardViewHolder(parent);
                break;
            case 22:
                holder = new ChatAutoMessageViewHolder(parent);
                break;
            case 23: // 访客足迹消息
                // Only this holder gets the adapter in addition to the parent; every other holder
                // here is built from the parent alone.
                holder = new ChatVisitorsFootprintViewHolder(parent, adapter);
                break;
            case 24:
                // Post info reverses the usual order: 24 builds the right holder and 25 the left
                // one.
                holder = new ChatPostInfoRightViewHolder(parent);
                break;
            case 25:
                // With isServiceAccount true, the left post-info code shows
                // ServiceAccountCard2ViewHolder instead, while the right-side code 24 ignores the
                // flag.
                holder = isServiceAccount ? new ServiceAccountCard2ViewHolder(parent)
                        : new ChatPostInfoLeftViewHolder(parent);
                break;

            //==================card1===================
            case 32:
                // With isServiceAccount true, code 32 yields ServiceAccountCard1ViewHolder, while
                // its right counterpart 33 is always ChatCard1RightViewHolder.
                holder = isServiceAccount ? new ServiceAccountCard1ViewHolder(parent)
                        : new ChatCard1LeftViewHolder(parent);
                break;
            case 33:
                holder = new ChatCard1RightViewHolder(parent);
                break;

            //==================card3===================
            case 34:
                // Same flag rule as card1: code 34 becomes ServiceAccountCard3ViewHolder for
                // service accounts, and 35 stays the plain right holder.
                holder = isServiceAccount ? new ServiceAccountCard3ViewHolder(parent)
                        : new ChatCard3LeftViewHolder(parent);
                break;
            case 35:
                holder = new ChatCard3RightViewHolder(parent);
                break;

            case 36: // 预发消息中的 Card 1
                // Unlike code 32, this card 1 holder ignores isServiceAccount.
                holder = new ChatPreSendCard1ViewHolder(parent);
                break;
            case 37:
                holder = new ChatMsgModifyTipViewHolder(parent);
                break;
            case 38:
                holder = new ChatAutoReplyLeftViewHolder(parent);
                break;
            case 39:
                holder = new ChatAutoReplyRightViewHolder(parent);
                break;
            case 40:
                holder = new ChatWeChatAttentionViewHolder(parent);
                break;
            case 41:
                // Calls reverse the pairing: 41 builds the right holder and 48 the left one, with
                // 42 to 47 unused in between.
                holder = new ChatCallRightViewHolder(parent);
                break;
            case 48:
                holder = new ChatCallLeftViewHolder(parent);
                break;
            case 49:
                // Telephone invitations (49, 50), shop common cards (51, 52) and ensure-pay orders
                // (54, 55) follow left-then-right order.
                holder = new ChatTelInvitationLeftViewHolder(parent);
                break;
            case 50:
                holder = new ChatTelInvitationRightViewHolder(parent);
                break;
            case 51:
                holder = new ChatShopCommonCardLeftViewHolder(parent);
                break;
            case 52:
                holder = new ChatShopCommonCardRightViewHolder(parent);
                break;
            case 53: // 商家助手引导
                holder = new ChatBusinessAssistantGuideViewHolder(parent);
                break;
            case 54:
                holder = new ChatEnsurePayOrderLeftViewHolder(parent);
                break;
            case 55:
                holder = new ChatEnsurePayOrderRightViewHolder(parent);
                break;
            case 56:
                holder = new ChatUserInterestShopViewHolder(parent);
                break;
            case 57:
                // Consult orders span a gap: 57 is the left holder and 64 the right one.
                holder = new ChatConsultOrderLeftViewHolder(parent);
                break;
            case 64:
                holder = new ChatConsultOrderRightViewHolder(parent);
                break;
            case 65:
                holder = new ChatWeChatBusinessOpportunityViewHolder(parent);
                break;
            case 66:
                // Card6 has no right-side code in this switch; only the left code 66 exists, and
                // it switches to ServiceAccountCard6ViewHolder for service accounts.
                holder = isServiceAccount ? new ServiceAccountCard6ViewHolder(parent)
                        : new ChatCard6LeftViewHolder(parent);
                break;
            default:
                // The logged viewType is the only record of which code lacks a case.
                LogUtils.e("lc", "OnCreateViewHolder --> default : " + viewType);
                holder = new ChatDefaultViewHolder(parent);
                break;
        }

        return holder;
    }
}
