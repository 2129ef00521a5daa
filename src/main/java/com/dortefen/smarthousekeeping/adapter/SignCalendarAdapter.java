/*
 * Lays out a month sign-in calendar as a grid. It holds seven weekday header cells, then blank
 * cells up to the first weekday of the month, then one cell per day from the list. The month and
 * today's date come from server time when it is known and from the device clock otherwise. Each
 * day cell shows its date, an optional "+score", a check mark when signed in, and a background
 * shape chosen from the bean's background state. Only cells with background state 4 respond to
 * taps, through the listener registered with setOnGridClickListener.
 */
package com.dortefen.smarthousekeeping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.view.xrecyclerview.BaseRecyclerViewAdapter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.SignAdapterBean;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class SignCalendarAdapter extends BaseRecyclerViewAdapter<SignAdapterBean, SignCalendarAdapter.CalendarViewHolder> {

    /**
     * Positions 0 to 6 use WEEK_TYPE and every later position uses CONTENT_TYPE.
     */
    private final int WEEK_TYPE = 0;
    private final int CONTENT_TYPE = 1;
    /**
     * The number of blank cells between the header row and day 1, taken from the weekday of the
     * first day of the current month.
     */
    private int firstDayWeeks;
    private final String[] Weeks = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Today's day of the month, starting at 1, used to grey out earlier dates.
     */
    private int todayDate = 0;
    private onGridClickListener onGridClickListener;

    public SignCalendarAdapter(Context context, ArrayList<SignAdapterBean> list) {
        super(context, list);
        // A value of -1 in GetServiceTime.systemTimeMillis means server time is unknown, so the
        // device clock is used instead.
        long now = GetServiceTime.systemTimeMillis != -1 ? GetServiceTime.systemTimeMillis : System.currentTimeMillis();
        firstDayWeeks = DateUtils.getDayOfWeek(DateUtils.getFirstDayMillisThisMonth(now));
        // Takes the third dash-separated field of the formatted date as the day number, so the
        // format must have at least three parts and a numeric third part.
        todayDate = Integer.parseInt(DateUtils.formatMillisToDate(now).split("-")[2]);
    }


    @Override
    public int getItemViewType(int position) {
        // The first seven positions are always the weekday header, one cell per entry of Weeks.
        if (position < 7) {
            return WEEK_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == WEEK_TYPE) {
            return new CalendarViewHolder(inflateItemView(parent, R.layout.item_sign_in_week));
        } else {
            return new CalendarViewHolder(inflateItemView(parent, R.layout.item_sign_in_content));
        }
    }

    @Override
    protected void bindDataToItemView(CalendarViewHolder holder, final int position) {
        if (position < 7) {
            holder.setText(R.id.tv_sign_in_week, Weeks[position]);
        } else if (position < (7 + firstDayWeeks)) {
            // Leading blank cells hide all content and clear background and click, so a recycled
            // day cell shows nothing here.
            holder.setVisible(R.id.tv_sign_item_date, false);
            holder.setVisible(R.id.tv_sign_item_score, false);
            holder.setVisible(R.id.iv_sign_item_state, false);
            holder.setBackgroundResource(R.id.rl_sign_item, 0);
            holder.setOnClickListener(R.id.rl_sign_item_contain, (View.OnClickListener) null);
        } else {
            holder.setVisible(R.id.tv_sign_item_date, true);
            // The click listener is cleared on every day cell first, so only case 4 below can end
            // up with one.
            holder.setOnClickListener(R.id.rl_sign_item_contain, (View.OnClickListener) null);
            holder.setVisible(R.id.tv_sign_item_score, true);
            holder.setVisible(R.id.iv_sign_item_state, true);
            // Maps the grid position to a list index. With firstDayWeeks 3, position 10 is index 0
            // (day 1); with todayDate 15, days 1 to 14 take the past colours.
            SignAdapterBean signAdapterBean = mList.get(position - 7 - firstDayWeeks);
            //今日之前为灰色，今日之后是正常颜色（黑灰一级）
            if ((position - 7 - firstDayWeeks + 1) < todayDate) {
                if (signAdapterBean.isState()) {
                    holder.setTextColor(R.id.tv_sign_item_date, Color.parseColor("#666666"));
                } else {
                    holder.setTextColor(R.id.tv_sign_item_date, Color.parseColor("#999999"));
                }
            } else {
                if (signAdapterBean.isState()) {
                    holder.setTextColor(R.id.tv_sign_item_date, Color.parseColor("#666666"));
                } else {
                    holder.setTextColor(R.id.tv_sign_item_date, Color.parseColor("#333333"));
                }
            }
            holder.setText(R.id.tv_sign_item_date, signAdapterBean.getDate());
            // A score of "-1" hides the score with INVISIBLE, which keeps its space so dates stay
            // aligned.
            if (!signAdapterBean.getScore().equals("-1")) {
                if (signAdapterBean.isState()) {
                    holder.setTextColor(R.id.tv_sign_item_score, Color.parseColor("#666666"));
                } else {
                    holder.setTextColor(R.id.tv_sign_item_score, Color.parseColor("#999999"));
                }
                holder.setText(R.id.tv_sign_item_score, "+" + signAdapterBean.getScore());
                holder.setVisible(R.id.tv_sign_item_score, true);
            } else {
                holder.setVisible(R.id.tv_sign_item_score, View.INVISIBLE);

            }
            // This block runs after the score colour above and overrides it: signed-in days get
            // bold orange, and the others get normal grey.
            if (signAdapterBean.isState()) {
                holder.setVisible(R.id.iv_sign_item_state, true);
                holder.setImageResource(R.id.iv_sign_item_state, R.mipmap.sign_in_check);
                holder.setTextStyle(R.id.tv_sign_item_score, Typeface.BOLD);
                holder.setTextColor(R.id.tv_sign_item_score, Color.parseColor("#FF552E"));
            } else {
                holder.setVisible(R.id.iv_sign_item_state, false);
                holder.setTextStyle(R.id.tv_sign_item_score, Typeface.NORMAL);
                holder.setTextColor(R.id.tv_sign_item_score, Color.parseColor("#999999"));
            }
            // A background state of 0 clears the background. States 1 to 4 pick the left, full,
            // right or round shape, and any other non-zero value keeps the default drawable.
            if (signAdapterBean.getBackgroundImageState() != 0) {
                int resouce = R.drawable.bg_sign_independent;
                switch (signAdapterBean.getBackgroundImageState()) {
                    case 1:
                        //左边圆角背景
                        resouce = R.drawable.bg_sign_left;
                        break;
                    case 2:
                        //全圆角背景
                        resouce = R.drawable.bg_sign_full;
                        break;
                    case 3:
                        //右边圆角背景
                        resouce = R.drawable.bg_sign_right;
                        break;
                    case 4:
                        //独立圆角背景
                        resouce = R.drawable.bg_sign_roundness;
                        // State 4 is the only case that sets the orange score colour again and
                        // makes the cell clickable.
                        holder.setTextColor(R.id.tv_sign_item_score, Color.parseColor("#FF552E"));
                        holder.setOnClickListener(R.id.rl_sign_item_contain, new onClickListener());
                        break;
                }
                holder.setBackgroundResource(R.id.rl_sign_item, resouce);
            } else {
                holder.setBackgroundResource(R.id.rl_sign_item, 0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Total cells are the 7 headers plus the blank cells plus one per day. For example, 30
        // days with 3 blank cells gives 40.
        return mList.size() + 7 + firstDayWeeks;
    }

    public class CalendarViewHolder extends SparseArrayViewHolder {
        public CalendarViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setOnGridClickListener(SignCalendarAdapter.onGridClickListener onGridClickListener) {
        this.onGridClickListener = onGridClickListener;
    }

    /**
     * Records the click for analytics, then forwards it to the grid listener; with no listener
     * set, the tap is only recorded.
     */
    private class onClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            if (onGridClickListener != null) {
                onGridClickListener.onClick(view);
            }
        }
    }

    public interface onGridClickListener {
        void onClick(View view);
    }
}
