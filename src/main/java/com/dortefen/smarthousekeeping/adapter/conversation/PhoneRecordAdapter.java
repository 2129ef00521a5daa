/*
 * Shows call records. Each row's direction label, icon and text colour are chosen from the call
 * type, and the row also shows the phone number with a repeat count, the city, the category and a
 * date formatted by DateUtils. Items come from BaseRecyclerViewAdapter through getItem, and rows
 * are inflated with its inflateItemView helper. Tapping a row's detail area logs two analytics
 * events and opens CallDetailActivity for that record. formatSecondsToDetailTime is a separate
 * helper that turns a count of seconds into hours, minutes and seconds text.
 */
package com.dortefen.smarthousekeeping.adapter.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.StringUtil;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.xrecyclerview.BaseRecyclerViewAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.conversation.CallDetailActivity;
import com.dortefen.smarthousekeeping.bean.conversation.PhoneBean;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class PhoneRecordAdapter extends BaseRecyclerViewAdapter<PhoneBean, PhoneRecordAdapter.PhoneRecordViewHolder> {

    private final Context context;

    public PhoneRecordAdapter(Context context, ArrayList<PhoneBean> mList) {
        super(context, mList);
        this.context = context;
    }

    @Override
    protected void bindDataToItemView(PhoneRecordViewHolder phoneRecordViewHolder, int position) {

        final PhoneBean phoneEntity = getItem(position);
        // Call type "1" is shown as incoming and "2" as outgoing, both in grey. "3" and any other
        // value, including null, get the missed label, the missed icon and the home_bottom_color
        // text colour.
        if ("1".equals(phoneEntity.getCallType())) {
            phoneRecordViewHolder.tvState.setText("呼入");
            phoneRecordViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.gray_999999));
            phoneRecordViewHolder.ivPhoneIcon.setImageResource(R.mipmap.icon_huru_yijie);

        } else if ("2".equals(phoneEntity.getCallType())) {
            phoneRecordViewHolder.tvState.setText("呼出");
            phoneRecordViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.gray_999999));
            phoneRecordViewHolder.ivPhoneIcon.setImageResource(R.mipmap.icon_huchu_yijie);

        } else if ("3".equals(phoneEntity.getCallType())) {
            phoneRecordViewHolder.tvState.setText("未接听");
            phoneRecordViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.home_bottom_color));
            phoneRecordViewHolder.ivPhoneIcon.setImageResource(R.mipmap.icon_weijeiting);

        } else {
            phoneRecordViewHolder.tvState.setText("未接听");
            phoneRecordViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.home_bottom_color));
            phoneRecordViewHolder.ivPhoneIcon.setImageResource(R.mipmap.icon_weijeiting);
        }
        phoneRecordViewHolder.tvPhoneName.setText(phoneEntity.getcPhone());
        //通话次数大于1时追加显示
        try {
            // A callNum above 1 is appended in brackets; for example, "3" adds " (3)" after the
            // number. A null or non-numeric value throws inside the try, where the exception is
            // printed, and the number is left without a count.
            String callNum = phoneEntity.getCallNum();
            if (Integer.parseInt(callNum) > 1) {
                phoneRecordViewHolder.tvPhoneName.append(" (" + callNum + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        phoneRecordViewHolder.tvCity.setText(phoneEntity.getCity());
        phoneRecordViewHolder.tvCate.setText(phoneEntity.getCate());
        phoneRecordViewHolder.tvPhoneTime.setText(DateUtils.phoneListTimeFormatYMD(phoneEntity.getCallTime()));
        // The listener is set again on every bind and captures this bind's phoneEntity, so a
        // recycled row always opens the record it currently shows.
        phoneRecordViewHolder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                LogUmengAgent.ins().log(LogUmengEnum.DH.getEventid(), LogUmengAgent.ins().genKeyValueMap("DH_LB", "DH_BJ"));
                LogUmengAgent.ins().log(LogUmengEnum.THLBY_DJJRXQY);
                Intent intent = new Intent(PhoneRecordAdapter.this.context, CallDetailActivity.class);
                // CallDetailActivity receives the record's id, phone number and infoId under the
                // extras "id", "phone" and "infoId".
                intent.putExtra("id", phoneEntity.getId());
                intent.putExtra("phone", phoneEntity.getcPhone());
                intent.putExtra("infoId", phoneEntity.getInfoId());
                PhoneRecordAdapter.this.context.startActivity(intent);
            }
        });
    }

    @Override
    public PhoneRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new PhoneRecordViewHolder(inflateItemView(parent, R.layout.item_phone_main));
    }


    /**
     * Returns an empty string when StringUtil.isNotEmpty rejects the input or when the value is 0.
     * A non-numeric string makes Long.parseLong throw a NumberFormatException, which reaches the
     * caller.
     */
    public String formatSecondsToDetailTime(final String entryTime) {
        String str = "";
        if (StringUtil.isNotEmpty(entryTime)) {
            long totalSeconds = Long.parseLong(entryTime);
            if (totalSeconds != 0) {
                String h = "";
                String m = "";
                String s = "";

                // The hours part appears only from 3600 seconds upward.
                if (totalSeconds / 3600 != 0) {
                    h = totalSeconds / 3600 + "小时";
                }
                // Minutes are shown when non-zero. When they are zero they appear as "0分" only if
                // an hours part was added; for example, "3605" gives "1小时0分5秒", while "5" gives
                // "5秒".
                if ((totalSeconds / 60 % 60) == 0) {
                    if (!h.equals("")) {
                        m = "0分";
                    }
                } else {
                    m = (totalSeconds / 60 % 60) + "分";
                }
                // The seconds part is always present. For example, "3725" gives 1 hour, 62 % 60 =
                // 2 minutes and 5 seconds, producing "1小时2分5秒".
                s = (totalSeconds % 60) + "秒";

                str = h + m + s;
            }
        }
        return str;
    }


    /**
     * Looks up every row view once, at creation, so that bindDataToItemView only sets values on
     * them.
     */
    public class PhoneRecordViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {
        RelativeLayout rlPhoneMain, rlDetail;
        ImageView ivPhoneIcon;
        TextView tvPhoneName;//电话号码
        TextView tvCity;//城市
        TextView tvCate;
        TextView tvState;//呼入呼出
        TextView tvPhoneTime;//日期


        public PhoneRecordViewHolder(View itemView) {
            super(itemView);

            rlPhoneMain = itemView.findViewById(R.id.rl_phone_main_item);
            rlDetail = itemView.findViewById(R.id.rl_time_detail);
            ivPhoneIcon = itemView.findViewById(R.id.iv_phone_listitem_icon);
            tvPhoneName = itemView.findViewById(R.id.tv_phone_listitem_name);
            tvCity = itemView.findViewById(R.id.tv_phone_listitem_city);
            tvCate = itemView.findViewById(R.id.tv_phone_listitem_cate);
            tvState = itemView.findViewById(R.id.tv_state_desc);
            tvPhoneTime = itemView.findViewById(R.id.tv_phone_listitem_time);

        }
    }
}
