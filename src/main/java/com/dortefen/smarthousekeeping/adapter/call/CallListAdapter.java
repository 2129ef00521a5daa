/*
 * Fills a ListView with call records, reusing row views through a ViewHolder stored in each view's
 * tag. Each row shows the call time, a label and text color chosen by the type code, and an
 * optional type flag. A date header appears on the first row and wherever a call falls on a
 * different day from the row above it. callTime is read as a millisecond timestamp string. For
 * missed calls, entryTime is read as a count of seconds and replaces the clock time with a
 * duration text built by formatSecondsToDetailTime.
 */
package com.dortefen.smarthousekeeping.adapter.call;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netbean.CallListBean;
import com.utils.StringUtil;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.smarthousekeeping.utils.SameDayTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CallListAdapter extends BaseAdapter {
    private final Activity context;

    /**
     * Held by reference, so changes the caller makes to this list appear the next time rows are
     * drawn.
     */
    private final List<CallListBean> dataList;

    private final LayoutInflater mLayoutInflater;

    public CallListAdapter(Activity context, List<CallListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {

        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallListBean bean = dataList.get(position);
        ViewHolder vh;
        View view = convertView;
        // A new view is inflated only when there is none to reuse; a reused view brings its cached
        // holder from the tag.
        if (view == null) {
            vh = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.call_list_adapter_item, parent, false);
            vh.tvDay = view.findViewById(R.id.tv_day);
            vh.tvLength = view.findViewById(R.id.tv_length);
            vh.tvTime = view.findViewById(R.id.tv_time);
            vh.tvTypeFlag = view.findViewById(R.id.tv_type_flag);
            vh.tvType = view.findViewById(R.id.tv_type);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The first row always shows its date. Later rows compare their day with the previous row,
        // so two calls on the same calendar day show one header. Both callTime values must be
        // numeric strings, or Long.parseLong throws.
        if (position == 0) {
            vh.tvDay.setVisibility(View.VISIBLE);
        } else {
            CallListBean bean2 = dataList.get(position - 1);
            boolean sameday = SameDayTimeUtil.isSameDayOfMillis(Long.parseLong(bean2.getCallTime()), Long.parseLong(bean.getCallTime()));
            if (sameday) {
                vh.tvDay.setVisibility(View.GONE);
            } else {
                vh.tvDay.setVisibility(View.VISIBLE);
            }
        }
        // The date text is set even when the header is hidden, so the view is correct if it is
        // later reused for a row that shows it.
        vh.tvDay.setText(DateUtils.phoneDetailTimeFormatYMD(bean.getCallTime()));
        vh.tvTime.setText(phoneDetailTimeFormatHMS(bean.getCallTime()));

        // Codes "1" (incoming) and "2" (outgoing) share one dark text color and keep the length
        // visible. Code "3" (missed) uses a red-orange color and ends with the length view gone.
        switch (bean.getType()) {
            case "1":
                vh.tvType.setText("呼入电话");
                vh.tvTime.setTextColor(Color.parseColor("#FF333333"));
                vh.tvType.setTextColor(Color.parseColor("#FF333333"));
                vh.tvLength.setTextColor(Color.parseColor("#FF333333"));
                vh.tvLength.setVisibility(View.VISIBLE);
                break;
            case "2":
                vh.tvType.setText("呼出电话");
                vh.tvTime.setTextColor(Color.parseColor("#FF333333"));
                vh.tvType.setTextColor(Color.parseColor("#FF333333"));
                vh.tvLength.setTextColor(Color.parseColor("#FF333333"));
                vh.tvLength.setVisibility(View.VISIBLE);
                break;
            case "3":
                vh.tvType.setText("未接电话");
                vh.tvTime.setTextColor(Color.parseColor("#FF552E"));
                vh.tvType.setTextColor(Color.parseColor("#FF552E"));
                vh.tvLength.setTextColor(Color.parseColor("#FF552E"));
                vh.tvLength.setVisibility(View.VISIBLE);
                vh.tvLength.setVisibility(View.GONE);
                // For missed calls, the HH:mm text set just above is replaced by entryTime shown
                // as a duration.
                vh.tvTime.setText(formatSecondsToDetailTime(bean.getEntryTime()));
                break;
        }
        // A null or empty flag hides the flag view, so a reused row does not keep an earlier flag.
        if (TextUtils.isEmpty(bean.getTypeFlag())) {
            vh.tvTypeFlag.setVisibility(View.GONE);
        } else {
            vh.tvTypeFlag.setVisibility(View.VISIBLE);
            vh.tvTypeFlag.setText(bean.getTypeFlag());
        }
        return view;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds. Example: 3725 gives "1小时2分5秒".
     * When hours are present, a zero minute part still shows, so 3605 gives "1小时0分5秒"; 45 gives
     * "45秒". Empty input or 0 gives "0秒".
     */
    public String formatSecondsToDetailTime(String entryTime) {
        if (StringUtil.isNotEmpty(entryTime)) {
            long times = Long.parseLong(entryTime);
            if (times != 0) {
                String h = "";
                long hour = times / 3600;
                if (hour != 0) h = hour + "小时";

                String m = "";
                // Gives the minutes left within the current hour: 3725 / 60 = 62, and 62 % 60 = 2.
                long minute = times / 60 % 60;
                if (minute != 0) m = minute + "分";
                else if (!h.equals("")) m = 0 + "分";

                long second = times % 60;
                String s = second + "秒";
                return h + m + s;
            }
        }
        return "0秒";
    }

    public String phoneDetailTimeFormatHMS(String time) {
        // Despite the method name, it formats only hours and minutes on a 24-hour clock in the
        // device's default time zone. The time string must be numeric milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(Long.parseLong(String.valueOf(time))));
    }

    /**
     * Caches the row's TextViews in the view tag so getView looks them up only once per inflated
     * view.
     */
    class ViewHolder {
        public TextView tvDay;
        public TextView tvLength;
        public TextView tvTime;
        public TextView tvType;
        public TextView tvTypeFlag;
    }
}
