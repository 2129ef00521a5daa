/*
 * Renders notice entries in a RecyclerView list. bindDataToItemView fills each row's title,
 * describe text and a relative timestamp that messageTimeFormat builds from the entry's sort id,
 * and hides the click area and divider when the content type is 1. For content types 2 and 3 it
 * labels the click area and attaches a SystemNotificationWebListener, which opens
 * CommonHybridActicity with the entry's content as the url. setData swaps the backing list and
 * redraws every row.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.db.dao.NoticeDetail;
import com.view.base.CommonHybridActicity;
import com.view.xrecyclerview.BaseRecyclerViewAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class NoticeXAdapter extends BaseRecyclerViewAdapter<NoticeDetail, NoticeXAdapter.ViewHolder> {

    /**
     * One formatter is shared by all messageTimeFormat calls and its pattern is changed on each
     * call, so every branch must apply its own pattern before formatting.
     */
    private final SimpleDateFormat mSimpleDateFormat = (SimpleDateFormat) SimpleDateFormat
            .getDateTimeInstance();

    public NoticeXAdapter(Context mContext, ArrayList<NoticeDetail> temp) {
        super(mContext, temp);
    }

    @Override
    protected void bindDataToItemView(ViewHolder holder, int position) {
        NoticeDetail systemNotification = getItem(position);
        // An exception while filling the row is printed and swallowed, so binding still goes on to
        // the click-area setup below.
        try {
            holder.setText(R.id.tv_system_notification_title, systemNotification.getTitle())
                    .setText(R.id.tv_time, messageTimeFormat(systemNotification.getSortId()))
                    .setVisible(R.id.rl_notification_click_layout, systemNotification.getContentType() != 1)
                    .setVisible(R.id.system_notification_line, systemNotification.getContentType() != 1)
                    .setText(R.id.tv_system_notification_describe, systemNotification.getDescribe());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both types open a web page; the listener decides from the type whether the title bar is
        // shown.
        if (systemNotification.getContentType() == 2 || systemNotification.getContentType() == 3) {
            holder.setText(R.id.tv_system_notification_text, "查看详情");
            holder.setOnClickListener(R.id.rl_notification_click_layout, new SystemNotificationWebListener(systemNotification));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflateItemView(parent, R.layout.system_notification_item));
    }

    /**
     * Assigns the given list reference as the adapter's data, then refreshes all rows.
     */
    public void setData(ArrayList<NoticeDetail> temp) {
        mList = temp;
        notifyDataSetChanged();
    }

    /**
     * Picks a label by comparing the year, month and day fields of now against the message time:
     * the same day gives HH:mm, one day earlier gives the fixed yesterday text, two to six days
     * earlier gives a weekday name, any other date in the same year gives MM-dd, and other years
     * give yyyy-MM-dd.
     */
    private String messageTimeFormat(long messageTime) {
        Calendar todayCal = Calendar.getInstance();
        String todayYear = String.valueOf(todayCal.get(Calendar.YEAR));
        String todayMonth = String.valueOf(todayCal.get(Calendar.MONTH));
        String todayDay = String.valueOf(todayCal.get(Calendar.DAY_OF_MONTH));

        String time = "";
        Calendar otherCal = Calendar.getInstance();
        otherCal.setTimeInMillis(messageTime);
        // Setting the zone after the millis keeps the same instant but makes the field reads below
        // use GMT+8.
        otherCal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String otherYear = String.valueOf(otherCal.get(Calendar.YEAR));
        String otherMonth = String.valueOf(otherCal.get(Calendar.MONTH));
        String otherDay = String.valueOf(otherCal.get(Calendar.DAY_OF_MONTH));

        if (todayYear.equals(otherYear) && todayMonth.equals(otherMonth)) // 月相同
        {
            // Only the day of month is subtracted, which works because year and month already
            // match; for example, today the 15th and a message on the 12th gives 3, which takes
            // the weekday branch.
            int day = Integer.parseInt(todayDay) - Integer.parseInt(otherDay);
            if (day == 0) { // day = 0 当天
                mSimpleDateFormat.applyPattern("HH:mm");
                time = mSimpleDateFormat.format(otherCal.getTime());
            } else if (day > 0) { // day > 0 其他
                if (day == 1) {
                    time = "昨天";
                } else if (day < 7) {
                    String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
                    // indexes the Sunday-first array; for example, Wednesday is 4, which gives
                    // index 3.
                    int week = otherCal.get(Calendar.DAY_OF_WEEK) - 1;

                    if (week < 0) {
                        week = 0;
                    }
                    time = weeks[week];
                } else {
                    mSimpleDateFormat.applyPattern("MM-dd");
                    time = mSimpleDateFormat.format(otherCal.getTime());
                }
            } else {
                // A negative difference means the message day is later in this month than today,
                // so it is shown as MM-dd.
                mSimpleDateFormat.applyPattern("MM-dd");
                time = mSimpleDateFormat.format(otherCal.getTime());
            }
        } else if (todayYear.equals(otherYear)) { // 不同月
            mSimpleDateFormat.applyPattern("MM-dd");
            time = mSimpleDateFormat.format(otherCal.getTime());
        } else {
            mSimpleDateFormat.applyPattern("yyyy-MM-dd");
            time = mSimpleDateFormat.format(otherCal.getTime());
        }

        return time;
    }


    public class ViewHolder extends BaseRecyclerViewAdapter.SparseArrayViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class SystemNotificationWebListener implements View.OnClickListener {


        private final NoticeDetail systemNotification;

        public SystemNotificationWebListener(NoticeDetail pSystemNotification) {
            systemNotification = pSystemNotification;
        }

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("url", systemNotification.getContent());
            // Type 3 opens the page with the title bar hidden and no title; any other type shows
            // the title bar with the notice title.
            if (systemNotification.getContentType() == 3) {
                map.put("isTitleBarShow", "false");
            } else {
                map.put("isTitleBarShow", "true");
                map.put("title", systemNotification.getTitle());
            }
            context.startActivity(CommonHybridActicity.newIntent(context, map));
        }
    }
}
