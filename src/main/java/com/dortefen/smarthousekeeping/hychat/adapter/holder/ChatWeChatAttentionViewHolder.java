/*
 * Binds a fixed prompt row whose only behavior is a click on tvAttention, which records a click
 * event and opens WXDialogActivity. setData ignores the message, so every message of this row type
 * looks the same.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.utils.maidian.WMDAUtils;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.message.WXDialogActivity;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ChatWeChatAttentionViewHolder extends BaseViewHolder<MessageInfo> {

    @BindView(R.id.tv_attention)
    TextView tvAttention;

    public ChatWeChatAttentionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_wechat_attention);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MessageInfo data) {
        tvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Uses the clicked view's context for both the event and the activity start,
                // rather than a context held by the holder.
                WMDAUtils.points(182L, v.getContext());
                //跳转去公众号
                WXDialogActivity.startWxDialog(v.getContext());
            }
        });
    }

}
