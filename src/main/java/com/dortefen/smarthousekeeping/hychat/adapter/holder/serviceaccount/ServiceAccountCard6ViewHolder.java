/*
 * Shows one universal card-6 chat message as a list row. setData wraps the message, then fills in
 * the time, title, content and sub-content. It applies an optional subtitle text and color from a
 * JSON extension string. It then rebuilds the button row from the message's button items and
 * styles each button from its own JSON extension. Clicks on a button or on the whole row open a
 * hybrid page by URL and log an analytics point. Every bind also logs a point with the card title.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder.serviceaccount;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.gmacs.msg.data.IMUniversalCard6Msg;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.utils.ColorUtils;
import com.utils.DpPxUtil;
import com.utils.maidian.WMDAUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMMessageWrapper;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceAccountCard6ViewHolder extends BaseViewHolder<MessageInfo> {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.tv_card_content_title)
    TextView tvCardContentTitle;
    @BindView(R.id.tv_card_content_subtitle)
    TextView tvCardContentSubTitle;
    @BindView(R.id.tv_card_content)
    TextView tvCardContent;
    @BindView(R.id.tv_card_sub_content)
    TextView tvCardSubContent;
    @BindView(R.id.rl_card_btn_container)
    LinearLayout llBtnContainer;

    private IMMessageWrapper mIMMessage;
    /**
     * Captured once, before any bind, so each setData can restore the subtitle's original colors;
     * a recycled holder would otherwise keep a color set for an earlier message.
     */
    private final ColorStateList mDefaultSubTitleColors;

    public ServiceAccountCard6ViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_service_account_new_card6);
        // Binding has to run before the next line reads tvCardContentSubTitle, which would still
        // be null without it.
        ButterKnife.bind(this, itemView);
        mDefaultSubTitleColors = tvCardContentSubTitle.getTextColors();
    }

    @Override
    public void setData(final MessageInfo data) {
        // A fresh wrapper is made on each bind, so mIMMessage always refers to the message of the
        // latest data.
        mIMMessage = new IMMessageWrapper(data.getImMessageWrapper().getmIMMessage());
        String time = ChatUtils.getChatTime(data);
        // An empty time string hides the time view entirely rather than leaving a blank line.
        this.time.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        this.time.setText(time);
        // The cast relies on only card-6 messages reaching this holder; any other message class
        // throws ClassCastException here.
        final IMUniversalCard6Msg msg = (IMUniversalCard6Msg) mIMMessage.getmIMMessage();
        tvCardContentTitle.setText(msg.mCardTitle);
        tvCardContent.setText(msg.mCardContent);
        tvCardSubContent.setText(msg.mCardSubContent);
        // The subtitle text and color change only when their keys hold non-empty values. Otherwise
        // the subtitle view shows no text in its default color.
        tvCardContentSubTitle.setText("");
        tvCardContentSubTitle.setTextColor(mDefaultSubTitleColors);
        if (!TextUtils.isEmpty(msg.mCardExtend)) {
            // The map is untyped, so each value is cast to String when assigned below; the
            // extension values are expected to be JSON strings.
            Map<String, String> extMap = JSON.parseObject(msg.mCardExtend, Map.class);
            if (extMap != null && extMap.containsKey("sub_title")) {
                String subTitle = extMap.get("sub_title");
                if (!TextUtils.isEmpty(subTitle)) {
                    tvCardContentSubTitle.setText(subTitle);
                }
            }

            if (extMap != null && extMap.containsKey("sub_title_text_color")) {
                String color = extMap.get("sub_title_text_color");
                if (!TextUtils.isEmpty(color)) {
                    // The value goes through ColorUtils.formatColor and then Color.parseColor,
                    // which throws IllegalArgumentException on text it cannot parse.
                    tvCardContentSubTitle.setTextColor(Color.parseColor(ColorUtils.formatColor(color)));
                }
            }
        }

        List<IMUniversalCard6Msg.CardButtonItem> cardButtonItems = msg.mCardButtonItems;
        // A null or empty button list hides the whole container instead of showing an empty row.
        if (cardButtonItems != null && cardButtonItems.size() > 0) {
            llBtnContainer.setVisibility(View.VISIBLE);
            // Holders are reused, so old buttons must be removed; without this, buttons from
            // earlier messages would pile up.
            llBtnContainer.removeAllViews();

            Context context = llBtnContainer.getContext();
            // A zero-width Space with weight 1 takes all free width and pushes the buttons to the
            // right end; for two buttons the row is [space][12dp][btn1][12dp][btn2].
            Space leftSpace = new Space(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            llBtnContainer.addView(leftSpace, layoutParams1);

            for (final IMUniversalCard6Msg.CardButtonItem buttonItem : cardButtonItems) {
                // Inflated with no parent, so the layout params are supplied when the button is
                // added below.
                TextView tvBtnItem = (TextView) View.inflate(context, R.layout.btn_h_26_cor_3_size_12, null);
                tvBtnItem.setText(buttonItem.cardSubBtnTitle);

                if (!TextUtils.isEmpty(buttonItem.cardSubBtnExtend)) {
                    Map<String, String> extMap = JSON.parseObject(buttonItem.cardSubBtnExtend, Map.class);
                    if (extMap != null && extMap.containsKey("btn_border_color")) {
                        String color = extMap.get("btn_border_color");
                        if (!TextUtils.isEmpty(color)) {
                            // Only when a border color is given does a new drawable replace the
                            // inflated background, with a 0.5dp stroke in that color and 3dp
                            // corners; other buttons keep the layout's background.
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setStroke(DpPxUtil.dip2px(context, 0.5f),
                                    Color.parseColor(ColorUtils.formatColor(color))
                            );
                            gradientDrawable.setCornerRadius(DpPxUtil.dip2px(context, 3.0f));
                            tvBtnItem.setBackground(gradientDrawable);
                        }
                    }

                    if (extMap != null && extMap.containsKey("btn_text_color")) {
                        String color = extMap.get("btn_text_color");
                        if (!TextUtils.isEmpty(color)) {
                            tvBtnItem.setTextColor(
                                    Color.parseColor(ColorUtils.formatColor(color))
                            );
                        }
                    }
                }

                // The listener captures this loop's buttonItem, so each button opens its own URL;
                // with an empty URL it only reports the view click.
                tvBtnItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WmdaAgent.onViewClick(view);
                        if (TextUtils.isEmpty(buttonItem.cardSubBtnUrl)) {
                            return;
                        }
                        Intent intent = CommonHybridActicity.newIntent(itemView.getContext(), "", buttonItem.cardSubBtnUrl);
                        itemView.getContext().startActivity(intent);
                        Map<String, String> map = new HashMap<>();
                        map.put("content", buttonItem.cardSubBtnTitle);
                        map.put("service_source", ChatVMUtils.INSTANCE.getSendToUserId());
                        // Logs point 10647, the same id as the per-bind log at the end, with the
                        // button title as content and the current send-to user id as
                        // service_source.
                        WMDAUtils.points(10647L, HyApplicationContext.getApplication(), map);
                    }
                });
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every button, the first included, gets a 12dp left margin, so there is also a
                // gap after the spacer.
                layoutParams2.leftMargin = DpPxUtil.dip2px(context, 12.0f);
                llBtnContainer.addView(tvBtnItem, layoutParams2);
            }
        } else {
            llBtnContainer.setVisibility(View.GONE);
        }

        // Set on each bind and replaces the previous message's listener; it opens mCardActionUrl
        // with an empty title, or does nothing beyond the click report when the URL is empty.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (TextUtils.isEmpty(msg.mCardActionUrl)) {
                    return;
                }
                Intent intent = CommonHybridActicity.newIntent(itemView.getContext(), "", msg.mCardActionUrl);
                itemView.getContext().startActivity(intent);
                Map<String, String> map = new HashMap<>();
                map.put("content", msg.mCardTitle);
                map.put("service_source", ChatVMUtils.INSTANCE.getSendToUserId());
                // A row click logs point 10648 with the card title rather than a button title.
                WMDAUtils.points(10648L, HyApplicationContext.getApplication(), map);
            }
        });

        // Runs on every setData, so this point is logged again each time the row is rebound, for
        // example when it scrolls back into view.
        Map<String, String> map = new HashMap<>();
        map.put("content", msg.mCardTitle);
        map.put("service_source", ChatVMUtils.INSTANCE.getSendToUserId());
        WMDAUtils.points(10647L, HyApplicationContext.getApplication(), map);
    }
}
