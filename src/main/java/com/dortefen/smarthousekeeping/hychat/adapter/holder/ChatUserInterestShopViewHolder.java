/*
 * Binds an interest-shop recommendation card. It reports an exposure event once per message, lists
 * the card's products, and wires close and send buttons that report clicks and notify other
 * screens through EventBus. The custom card entry is cast to TraceHotShopCardResponse. Its
 * isPushed flag is the state shared between a send click and later binds.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.card.TraceHotShopCardResponse;
import com.dortefen.smarthousekeeping.hychat.adapter.UserInterestShopAdapter;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteCustomCardEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.SendHotShopEvent;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChatUserInterestShopViewHolder extends BaseViewHolder<MessageInfo> {

    @BindView(R.id.rv_contentList)
    RecyclerView rvContentList;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.time)
    TextView time;


    public ChatUserInterestShopViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_user_interest_recommend);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MessageInfo data) {
        // A fresh param map is built on every bind and tagged with card_type. Both click listeners
        // below capture it, so all three events carry the same tag.
        final Map<String, String> param = WMDAUtils.getParamMap(getContext(), null);
        param.put("card_type", "interest_card");
        // isShow lives on the message, so scrolling the row out and back in does not repeat the
        // exposure event; only the first bind of each message sends it.
        if (!data.isShow) {
            data.isShow = true;
            WMDAUtils.points(7804L, getContext(), param);
        }

        time.setText(DateUtils.messageTimeFormat(data.getMsgTime()));
        final TraceHotShopCardResponse entity = (TraceHotShopCardResponse) data.getCustomCardEntry();

        // With a null or empty product list, no layout manager or adapter is set on this bind.
        if (entity.data.productList != null && entity.data.productList.size() > 0) {
            rvContentList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rvContentList.setAdapter(new UserInterestShopAdapter(itemView.getContext(), entity.data.productList));
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WMDAUtils.points(7805L, getContext(), param);
                // Removal is left to the EventBus subscriber, which receives only the message id.
                EventBus.getDefault().post(new DeleteCustomCardEvent(data.getMsgId()));
            }
        });
        // A pushed card shows 已发送 with the button disabled; otherwise it shows 立即发送 and the button
        // is enabled.
        tvSend.setEnabled(!entity.isPushed);
        tvSend.setText(entity.isPushed ? "已发送" : "立即发送");
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                WMDAUtils.points(7806L, getContext(), param);
                // The flag is written on the card entry, so the next setData for this message
                // shows the sent state. SendHotShopEvent is posted with no arguments.
                entity.isPushed = true;
                EventBus.getDefault().post(new SendHotShopEvent());
            }
        });
    }
}
