/*
 * Renders an automatic message card: a time header, then a container rebuilt from the card entry
 * according to paramsMap's "type" value. "quicktype" and "quickquestion" both list the questions
 * of an ExclusiveCustomerServiceResponseEntity as clickable rows. They differ in the log tag and
 * in the event posted, QuickListMessageEvent or QuickListQuestionEvent. "quick_answer" shows one
 * answer from an ExclusiveCustomerServiceDataEntity, and any other value shows the response data
 * serialized to JSON. The tips text and divider are shown only for the two list modes.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceDataEntity;
import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceResponseEntity;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.eventbus.QuickListMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.QuickListQuestionEvent;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

public class ChatAutoMessageViewHolder extends BaseViewHolder<MessageInfo> {

    /**
     * Key looked up in data.paramsMap to choose how the card is rendered.
     */
    public static final String QUICK_TYPE = "type";
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_talk_tips)
    TextView mTVTips;
    @BindView(R.id.ll_quicklist_content)
    LinearLayout mLLQuickMessagebg;
    @BindView(R.id.v_talk_divider)
    View mVDivider;
    /**
     * Holds only the most recently created row; it is reassigned for each row built.
     */
    private TextView mTVQucikText;

    public ChatAutoMessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_auto_message);
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void setData(final MessageInfo data) {
        // Shows the message time, or the current time when data is null.
        time.setText(DateUtils.messageTimeFormat(data == null ? System.currentTimeMillis() : data.getMsgTime()));
        // With null data only the time is updated, and rows from any earlier bind stay in the
        // container.
        if (data == null) return;
        // Calling equals on the literal tolerates a missing "type" value, but paramsMap itself
        // must be non-null.
        if ("quicktype".equals(data.paramsMap.get(QUICK_TYPE))) {
            mTVTips.setVisibility(View.VISIBLE);
            mVDivider.setVisibility(View.VISIBLE);
            // The holder is reused, so old rows must be cleared or they would pile up on every
            // bind.
            mLLQuickMessagebg.removeAllViews();

            // getCustomCardEntry must be an ExclusiveCustomerServiceResponseEntity with a non-null
            // data list, otherwise the cast or the for-each loop throws.
            for (final ExclusiveCustomerServiceDataEntity dataEntry: ((ExclusiveCustomerServiceResponseEntity)data.getCustomCardEntry()).getData()) {
                mTVQucikText = new TextView(itemView.getContext());
                mTVQucikText.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mTVQucikText.setTextColor(itemView.getContext().getResources().getColor(R.color.account_talk_quicklist_textcolor));
                // Padding is given in raw pixels, 16 on each side.
                mTVQucikText.setPadding(16,16,16,16);
                mTVQucikText.setText(dataEntry.getQuestion());
                // Each row's listener captures its own final dataEntry, so a click posts the entry
                // for that row only.
                mTVQucikText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        LogUmengAgent.ins().log(LogUmengEnum.jiqirentiwen);
                        QuickListMessageEvent event = new QuickListMessageEvent(dataEntry);
                        EventBus.getDefault().post(event);
                    }
                });
                mLLQuickMessagebg.addView(mTVQucikText);
            }
        } else if ("quickquestion".equals(data.paramsMap.get(QUICK_TYPE))) {
            mTVTips.setVisibility(View.VISIBLE);
            mVDivider.setVisibility(View.VISIBLE);
            mLLQuickMessagebg.removeAllViews();

            for (final ExclusiveCustomerServiceDataEntity entity: ((ExclusiveCustomerServiceResponseEntity)data.getCustomCardEntry()).getData()) {
                mTVQucikText = new TextView(itemView.getContext());
                mTVQucikText.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mTVQucikText.setTextColor(itemView.getContext().getResources().getColor(R.color.account_talk_quicklist_textcolor));
                mTVQucikText.setPadding(16,16,16,16);
                mTVQucikText.setText(entity.getQuestion());
                mTVQucikText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        LogUmengAgent.ins().log(LogUmengEnum.jiqirenhuida);
                        QuickListQuestionEvent event = new QuickListQuestionEvent(entity);
                        EventBus.getDefault().post(event);
                    }
                });
                mLLQuickMessagebg.addView(mTVQucikText);
            }
        } else if ("quick_answer".equals(data.paramsMap.get(QUICK_TYPE))) {
            mTVTips.setVisibility(View.GONE);
            mVDivider.setVisibility(View.GONE);
            mLLQuickMessagebg.removeAllViews();

            mTVQucikText = new TextView(itemView.getContext());
            mTVQucikText.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTVQucikText.setTextColor(itemView.getContext().getResources().getColor(R.color.im_chat_edittext_text_color));
            // Adds 3 pixels of extra line spacing and keeps a multiplier of 1.
            mTVQucikText.setLineSpacing(3, 1);
            // In this mode the card entry is cast to a single ExclusiveCustomerServiceDataEntity,
            // not a response entity.
            mTVQucikText.setText(((ExclusiveCustomerServiceDataEntity)data.getCustomCardEntry()).getAnswer());
            mLLQuickMessagebg.addView(mTVQucikText);
        } else {
            mTVTips.setVisibility(View.GONE);
            mVDivider.setVisibility(View.GONE);
            mLLQuickMessagebg.removeAllViews();

            mTVQucikText = new TextView(itemView.getContext());
            mTVQucikText.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTVQucikText.setTextColor(itemView.getContext().getResources().getColor(R.color.im_chat_edittext_text_color));
            mTVQucikText.setLineSpacing(3, 1);
            // Fallback for any other type: the data list is shown as Gson's JSON text.
            mTVQucikText.setText(new Gson().toJson(((ExclusiveCustomerServiceResponseEntity)data.getCustomCardEntry()).getData()));
            mLLQuickMessagebg.addView(mTVQucikText);
        }

    }

}
