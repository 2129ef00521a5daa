/*
 * Runs the daily sign-in screen of SignInActivity. The expected order is initView, then
 * setTitleBar and setRecyclerView, then initData, which creates the calendar adapter and requests
 * the task data, and then setListener, which needs that adapter. The reply to the task request
 * fills the shared fields: streak, today's state, the task window, the reward cycle size and the
 * scores. It also builds one calendar entry per day of the current month. A sign-in click calls
 * the dogather endpoint only when today is inside the task window and not yet signed. On success a
 * sticky SignInEvent is posted and refreshView updates the title, streak, score and calendar
 * shapes locally, without fetching again. Every date comes from GetServiceTime.systemTimeMillis
 * unless it is -1, in which case the device clock is used.
 */
package com.dortefen.smarthousekeeping.model.welfare;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.utils.eventbus.SignInEvent;
import com.utils.log.LogUmengAgent;
import com.utils.log.LogUmengEnum;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.welfare.SignInActivity;
import com.dortefen.smarthousekeeping.adapter.SignCalendarAdapter;
import com.dortefen.smarthousekeeping.bean.SignAdapterBean;
import com.dortefen.smarthousekeeping.bean.TaskGatherResponse;
import com.dortefen.smarthousekeeping.bean.TaskGatherResponse.CompleteInfo;
import com.dortefen.smarthousekeeping.bean.TaskGatherResponse.ConditionInfo;
import com.dortefen.smarthousekeeping.bean.TaskResultResponse;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.utils.DateUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：签到
 * 
*/

public class SignInModel extends BaseModel {
    private RecyclerView rvSignInCalendar;
    /**
     * One entry per day of the current month, so day d sits at index d-1. The adapter holds this
     * same list, so each change needs notifyDataSetChanged to show.
     */
    private ArrayList<SignAdapterBean> mCalendarList;
    private SignCalendarAdapter calendarAdapter;
    private final SignInActivity context;
    /**
     * Taken from the newest record's getConstantNo, and only when that record is dated today or
     * yesterday. Otherwise it is 0.
     */
    private int serialSignDays; // 连续签到天数(网络获取的)
    private boolean signInState; // 当天是否签到
    /**
     * Length of the reward cycle. Streak positions wrap by subtracting this value.
     */
    private int condListSize; // 签到条件列表的长度

    private String today; // 格式yyyy-MM-dd
    private String beginDate; // 开始时间
    private String endDate; // 结束时间

    private TitleBar tbSignIn;
    private RelativeLayout rlSignHint;
    private TextView tvSignInHint, tvSignInContinuous, tvSignInScore, tvSignInImmediately;
    private ImageView ivTipSignClose;

    private String taskName; // 任务名称

    private int totalScore = 0; // 当前总通宝
    /**
     * Reward for today's place in the cycle. It is computed in setDisplayView and added to
     * totalScore by refreshView once sign-in succeeds.
     */
    private int todayScore = 0; // 当天分数
    /**
     * Set only after a task reply with data arrives. It gates only the button; grid clicks rely on
     * the date checks in clickSignInBtn.
     */
    private boolean signInCanClick = false;//签到是否可以点击

    public SignInModel(SignInActivity context) {
        this.context = context;
    }

    /**
     * Indexed directly by DateUtils.getCurrentMonth, so that result must be in 0–11; index 0 gives
     * 一月.
     */
    private final String[] months = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * Must run first, because every other method reads these view fields.
     */
    public void initView() {
        tbSignIn = context.findViewById(R.id.tb_sign_in);
        rlSignHint = context.findViewById(R.id.rl_sign_hint);
        tvSignInHint = context.findViewById(R.id.tv_sign_in_hint);
        ivTipSignClose = context.findViewById(R.id.iv_tip_sign_close_icon);
        tvSignInContinuous = context.findViewById(R.id.tv_sign_in_continuous);
        tvSignInScore = context.findViewById(R.id.tv_sign_in_score);
        tvSignInImmediately = context.findViewById(R.id.tv_sign_in_immediately);
        rvSignInCalendar = context.findViewById(R.id.rv_sign_in_calendar);
    }

    public void setTitleBar() {
        tbSignIn.setImmersive(true);
        tbSignIn.setBackgroundColor(Color.WHITE);
        tbSignIn.setLeftImageResource(R.mipmap.title_back);
        tbSignIn.setTitleColor(Color.BLACK);
        tbSignIn.setActionTextColor(context.getResources().getColor(R.color.common_orange));
    }

    public void setRecyclerView() {
        // Seven columns, so each row is a week. Day 1 always lands in the first cell, with no
        // weekday offset. canScrollVertically returns false, so the grid itself never scrolls.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvSignInCalendar.setLayoutManager(layoutManager);
    }

    public void initData() {
        // The list and adapter are created before the request so that the callback fills the same
        // list instance the adapter already shows.
        mCalendarList = new ArrayList<>();
        calendarAdapter = new SignCalendarAdapter(context, mCalendarList);
        rvSignInCalendar.setAdapter(calendarAdapter);
        // The module_code and process_code pair selects the task. The same pair is sent when
        // signing in.
        OkHttpUtils.get("https://app.example/app/task/gather")
                .params("module_code", "QD")
                .params("process_code", "LXQD")
                .execute(new getTaskGatherResponse(context, false));
    }

    /**
     * Depends on calendarAdapter from initData; calling it earlier would throw a
     * NullPointerException.
     */
    public void setListener() {
        tbSignIn.setLeftClickListener(new OnBackPressed());
        ivTipSignClose.setOnClickListener(new OnClickTipCloseListener());
        tvSignInImmediately.setOnClickListener(new OnPressSignBtn());
        // 点击日期后签到
        calendarAdapter.setOnGridClickListener(new OnGridClickListener());
    }

    // 点击签到事件
    private void clickSignInBtn() {
        // 非空判断，并打点
        if (!TextUtils.isEmpty(today) && !TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate) && !signInState && DateUtils.isDateBetweenTwoDates(today, beginDate, endDate)) {
            // Reached only after the task data has set today, beginDate and endDate, only while
            // today is still unsigned, and only if today lies in the window. Otherwise the click
            // does nothing. A repeated click after success fails the signInState check.
            LogUmengAgent.ins().log(LogUmengEnum.LOG_QDRWYM_QD);
            //请求服务器
            OkHttpUtils.get("https://app.example/app/task/dogather") // 每日签到请求地址
                    .params("module_code", "QD")
                    .params("process_code", "LXQD")
                    .execute(new getTaskResultResponse(context, false));
        }
    }

    /**
     * 签到成功后刷新界面
     */
    private void refreshView() {
        // Set first so that any later click fails the guard in clickSignInBtn.
        signInState = true;
        // 当天的连续签到天数
        int rightContinuousDays = serialSignDays + 1;
        // Wraps once into the cycle. With condListSize 7 and serialSignDays 7 the count becomes 8
        // and then 1, so the title reads "(1/7)".
        if (rightContinuousDays > condListSize) {
            rightContinuousDays = rightContinuousDays - condListSize;
        }
        tbSignIn.setTitle(taskName + "(" + rightContinuousDays + "/" + condListSize + ")");
        int month = DateUtils.getCurrentMonth(GetServiceTime.systemTimeMillis != -1 ?
                GetServiceTime.systemTimeMillis : System.currentTimeMillis());
        String continuous = months[month] + "（已连续签到" + rightContinuousDays + "天）";
        SpannableString spannableString = new SpannableString(continuous);
        // The month name gets the SignInMonth style and the rest of the text gets the
        // SignInContinuous style. The split point is the month name's length.
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.SignInMonth), 0, months[month].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.SignInContinuous), months[month].length(), continuous.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignInContinuous.setText(spannableString);
        // No new fetch is made; the stored todayScore is added. For example, 120 plus 10 gives
        // 130.
        totalScore = totalScore + todayScore;
        SpannableString spannableStringScore = new SpannableString("当前通宝：" + totalScore);
        // The label "当前通宝：" is five characters long, so the label spans 0–5 and the number starts
        // at 5. For 130 the number spans 5–8.
        spannableStringScore.setSpan(new TextAppearanceSpan(context, R.style.SignInContinuous), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringScore.setSpan(new TextAppearanceSpan(context, R.style.SignInScore), 5,
                (totalScore + "").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignInScore.setText(spannableStringScore);
        tvSignInImmediately.setBackgroundResource(R.drawable.bg_sign_in_gray);
        tvSignInImmediately.setText("已签到");

        // 刷新界面
        int todayNumber = Integer.parseInt(today.split("-")[2]);
        // today is yyyy-MM-dd, so this is the day of month and its index is day-1. A partly
        // filled calendar is left as it is.
        if (todayNumber > mCalendarList.size()) {
            // A calendar shorter than today's day number comes from an interrupted setDisplayView.
            // Only a redraw is done, so the index reads below cannot go out of range.
            calendarAdapter.notifyDataSetChanged();
            return;
        }
        // Shape codes match those from the second pass of setDisplayView: 5 stands alone, 1 starts
        // a run, 2 is inside a run and 3 ends a run. Day 1 has no earlier day this month, so it
        // stands alone.
        if (todayNumber == 1) {
            mCalendarList.get(todayNumber-1).setBackgroundImageState(5);
        } else if (todayNumber == 2) {
            // When day 1 is signed it becomes the start of a run and today becomes its end.
            if (mCalendarList.get(todayNumber - 2).isState()) {
                mCalendarList.get(todayNumber - 2).setBackgroundImageState(1);
                mCalendarList.get(todayNumber - 1).setBackgroundImageState(3);
            } else {
                mCalendarList.get(todayNumber - 1).setBackgroundImageState(5);
            }
        } else {
            // Yesterday was the end of a run and now becomes its middle, while today becomes the
            // new end. This branch sets the state and redraws itself, then returns early. For
            // example, with the 4th and 5th signed and today the 6th, index 4 changes from 3 to 2
            // and index 5 becomes 3.
            if (mCalendarList.get(todayNumber - 3).isState() && mCalendarList.get(todayNumber - 2).isState()) {
                // 前前 前 现在已经确定改为true
                mCalendarList.get(todayNumber - 2).setBackgroundImageState(2);
                mCalendarList.get(todayNumber - 1).setBackgroundImageState(3);
                mCalendarList.get(todayNumber - 1).setState(true);
                calendarAdapter.notifyDataSetChanged();
                return;
            } else if (mCalendarList.get(todayNumber - 3).isState() && !mCalendarList.get(todayNumber - 2).isState()) {
                // Yesterday is unsigned, so today stands alone whatever came before.
                mCalendarList.get(todayNumber - 1).setBackgroundImageState(5);
            } else if (!mCalendarList.get(todayNumber - 3).isState() && mCalendarList.get(todayNumber - 2).isState()) {
                // Yesterday stood alone (5), so it now starts a run that today ends.
                mCalendarList.get(todayNumber - 2).setBackgroundImageState(1);
                mCalendarList.get(todayNumber - 1).setBackgroundImageState(3);
            } else {
                mCalendarList.get(todayNumber - 1).setBackgroundImageState(5);
            }
        }
        // Marks today signed for every branch except the one above, which returned early after
        // doing the same.
        mCalendarList.get(todayNumber - 1).setState(true);
        calendarAdapter.notifyDataSetChanged();
    }

    private class OnBackPressed implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Logs the click through WmdaAgent before closing the screen through the activity's
            // back handling.
            WmdaAgent.onViewClick(v);
            context.onBackPressed();
        }
    }

    private class OnClickTipCloseListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // Only hides the hint; nothing is stored, so the hint shows again the next time the
            // screen opens.
            rlSignHint.setVisibility(View.GONE);
        }
    }

    // 直接点击签到按钮进行签到
    private class OnPressSignBtn implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // False until the task data has arrived, so an early tap is ignored.
            if (signInCanClick) {
                clickSignInBtn();
            }
        }
    }

    // 通过点击日历进行签到
    private class OnGridClickListener implements SignCalendarAdapter.onGridClickListener {

        @Override
        public void onClick(View v) {
            // Does not check signInCanClick. Before the task data arrives, the empty-date checks
            // in clickSignInBtn still stop the request.
            clickSignInBtn();
        }
    }

    /**
     * Passing false asks DialogCallback for no dialog while the request runs.
     */
    private class getTaskGatherResponse extends DialogCallback<TaskGatherResponse> {

        public getTaskGatherResponse(Activity activity, boolean showDialog) {
            super(activity, showDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, TaskGatherResponse response, Request request, Response okhttp3Response) {
            // The call order matters. getSerialSignDays sets the streak that setDisplayView reads,
            // and isTodaySignIn sets today and signInState, which setDisplayView needs for the
            // month length and the button. A null response or null data changes nothing, and the
            // button stays disabled.
            if (response != null && response.getData() != null) {
                getSerialSignDays(response);
                isTodaySignIn(response);
                setDisplayView(response);
                calendarAdapter.notifyDataSetChanged();
                // Enabled even when setDisplayView stopped early. clickSignInBtn's date checks
                // then decide whether a request is sent.
                signInCanClick = true;
            }

        }
    }

    /**
     * 签到请求的回调
     */
    private class getTaskResultResponse extends DialogCallback<TaskResultResponse> {

        public getTaskResultResponse(Activity activity, boolean showDialog) {
            super(activity, showDialog);
        }

        @Override
        public void onResponse(boolean isFromCache, TaskResultResponse response, Request request, Response okhttp3Response) {
            // Any non-null response is taken as success. No status field is read here, unlike in
            // SignModel.
            if (response != null) {
                // Sticky, so subscribers that register after this point still receive the event.
                EventBus.getDefault().postSticky(new SignInEvent());
                refreshView();
                ToastUtils.showToast("签到成功");
            }
        }
    }

    /**
     * 获取当前连续签到天数
     *
     * @param response response
     */
    private void getSerialSignDays(TaskGatherResponse response) {
        // The last entry is taken as the most recent sign-in.
        ArrayList<CompleteInfo> completeInfoList = response.getData().getCompleteInfoList();
        if (completeInfoList != null && completeInfoList.size() > 0) {
            String lastSignInDate = completeInfoList.get(completeInfoList.size() - 1).getCompleteDate();
            String currentDate = DateUtils.formatMillisToDate(GetServiceTime.systemTimeMillis != -1 ?
                    GetServiceTime.systemTimeMillis : System.currentTimeMillis());
            // The streak survives only if that sign-in was today or yesterday. For example,
            // yesterday with constantNo 3 gives 3, while two days ago gives 0. When the last
            // sign-in is today, the count already includes today.
            if (DateUtils.isTwoStringDayEquals(currentDate, lastSignInDate) || DateUtils.isTwoDaysAdjacent(lastSignInDate, currentDate)) {
                // 算出连续签到次数
                serialSignDays = completeInfoList.get(completeInfoList.size() - 1).getConstantNo();
            } else {// 全部重置
                serialSignDays = 0;
            }
        } else {
            serialSignDays = 0;
        }
    }

    private void isTodaySignIn(TaskGatherResponse response) {
        // Fixes today for all later date math, in the format of DateUtils.formatMillisToDate.
        today = DateUtils.formatMillisToDate(GetServiceTime.systemTimeMillis != -1 ?
                GetServiceTime.systemTimeMillis : System.currentTimeMillis());
        ArrayList<CompleteInfo> completeInfoList = response.getData().getCompleteInfoList();
        // True only when the newest record's date string equals today exactly, so both must use
        // the same format.
        signInState = completeInfoList != null && completeInfoList.size() > 0 &&
                completeInfoList.get(completeInfoList.size() - 1).getCompleteDate().equals(today);
    }

    private void setDisplayView(TaskGatherResponse response) {
        // Any exception, such as a null condList or a malformed date, silently stops the rest. The
        // calendar may then be partly filled; refreshView checks its size before marking today.
        try {
            TaskGatherResponse.data data = response.getData();
            taskName = data.getTaskName();
            ArrayList<CompleteInfo> completeInfoList = data.getCompleteInfoList();
            ArrayList<ConditionInfo> condList = data.getCondList();
            // Sorts the cycle in ascending order of compareData, so condList.get(k) is the reward
            // read for a streak of k days.
            Collections.sort(condList, new Comparator<ConditionInfo>() {
                @Override
                public int compare(ConditionInfo lhs, ConditionInfo rhs) {
                    return (lhs.getCompareData() < rhs.getCompareData()) ? -1 : 1;
                }
            });
            condListSize = condList.size();
            beginDate = DateUtils.formatDateTimeToDate(response.getData().getBeginDate());
            endDate = DateUtils.formatDateTimeToDate(response.getData().getEndDate());
            // The title shows the streak without wrapping, unlike refreshView, which wraps it.
            tbSignIn.setTitle(taskName + "(" + serialSignDays + "/" + condListSize + ")");
            tvSignInHint.setText(data.getTaskHint());
            int month = DateUtils.getCurrentMonth(GetServiceTime.systemTimeMillis != -1 ?
                    GetServiceTime.systemTimeMillis : System.currentTimeMillis());
            String continuous = months[month] + "（已连续签到" + serialSignDays + "天）";
            SpannableString spannableString = new SpannableString(continuous);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.SignInMonth), 0,
                    months[month].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.SignInContinuous), months[month].length(),
                    continuous.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSignInContinuous.setText(spannableString);
            totalScore = data.getScore();
            SpannableString spannableStringScore = new SpannableString("当前通宝：" + totalScore);
            spannableStringScore.setSpan(new TextAppearanceSpan(context, R.style.SignInContinuous), 0, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringScore.setSpan(new TextAppearanceSpan(context, R.style.SignInScore), 5,
                    (totalScore + "").length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSignInScore.setText(spannableStringScore);

            // Only the signed look is set here; an unsigned button keeps its layout look.
            if (signInState) {
                tvSignInImmediately.setBackgroundResource(R.drawable.bg_sign_in_gray);
                tvSignInImmediately.setText("已签到");
            }
            // Running streak carried forward day by day, used to look up each upcoming day's
            // reward.
            int tempSerialSignDay = serialSignDays;
            int maxDay = DateUtils.getThisMonthDays(today);
            int completeIndex = -1;
            int completeInfoListMinValueIndex = -1;// 本月第一条签到记录的下标
            if (completeInfoList != null && completeInfoList.size() > 0) {
                // Records are read in order, so the first one in the current month marks where
                // this month's records begin.
                for (int completeFirst = 0; completeFirst < completeInfoList.size(); completeFirst++) {
                    if (DateUtils.isTheSameMonth(today, completeInfoList.get(completeFirst).getCompleteDate())) {
                        completeInfoListMinValueIndex = completeFirst;
                        break;
                    }
                }
            }
            completeIndex = completeInfoListMinValueIndex;
            // completeIndex moves forward only when day i equals the current record's day. Records
            // must therefore come in ascending date order, or later matches are missed.
            for (int i = 1; i <= maxDay; i++) {
                SignAdapterBean signAdapterBean = new SignAdapterBean();
                signAdapterBean.setDate("" + i);
                if (completeInfoListMinValueIndex == -1) {// 本月没有签到记录
                    // The string "-1" is stored for days that have no score to show.
                    signAdapterBean.setScore("-1");
                    signAdapterBean.setState(false);
                } else if (completeIndex >= completeInfoList.size()) {// 签到记录已经遍历完
                    signAdapterBean.setScore("-1");
                    signAdapterBean.setState(false);
                } else if (i == Integer.parseInt(completeInfoList.get(completeIndex).getCompleteDate().split("-")[2])) {
                    // 和本月签到记录中的某一天相等
                    signAdapterBean.setScore("" + completeInfoList.get(completeIndex).getTaskScore());
                    signAdapterBean.setState(true);
                    // Uses up the record, so the next day is compared with the next sign-in date.
                    completeIndex++;
                } else {
                    signAdapterBean.setScore("-1");
                    signAdapterBean.setState(false);
                }
                // 超出签到周期不会有任何规则
                if (DateUtils.isDateBetweenTwoDates((today.split("-")[0] + "-" + today.split("-")[1] + "-" + i),
                        beginDate, endDate) && i >= Integer.parseInt(today.split("-")[2])) {
                    // Days inside the task window, from today on, get a projected reward from
                    // condList at tempSerialSignDay, which wraps once by condListSize and then
                    // moves up by one each day. For example, with a cycle of 7, a streak of 5 and
                    // today the 10th and unsigned, day 10 uses index 5, day 11 uses index 6 and
                    // day 12 wraps from 7 to 0.
                    if (i == Integer.parseInt(today.split("-")[2])) { // 今天
                        // If today is already signed, its cell keeps its record score and state
                        // and the counter does not move. Tomorrow then reads index serialSignDays,
                        // which already counts today.
                        if (!signInState) {
                            if (tempSerialSignDay >= condListSize) {
                                tempSerialSignDay = tempSerialSignDay - condListSize;
                            }
                            // 计算今日获得的通宝数
                            if (i == Integer.parseInt(today.split("-")[2])) {
                                // Saved so refreshView can add it to the total after sign-in
                                // succeeds.
                                todayScore = condList.get(tempSerialSignDay).getCompareValue();
                            }
                            signAdapterBean.setScore("" + condList.get(tempSerialSignDay).getCompareValue());
                            tempSerialSignDay = tempSerialSignDay + 1;
                            signAdapterBean.setState(false);
                        }
                    } else {
                        if (tempSerialSignDay >= condListSize) {
                            tempSerialSignDay = tempSerialSignDay - condListSize;
                        }
                        // 计算今日获得的通宝数
                        if (i == Integer.parseInt(today.split("-")[2])) {
                            todayScore = condList.get(tempSerialSignDay).getCompareValue();
                        }
                        signAdapterBean.setScore("" + condList.get(tempSerialSignDay).getCompareValue());
                        tempSerialSignDay = tempSerialSignDay + 1;
                        signAdapterBean.setState(false);
                    }
                }
                mCalendarList.add(signAdapterBean);
            }
            // Second pass: each signed day gets a shape from its neighbours. For example, with
            // days 3, 4 and 5 signed, indexes 2, 3 and 4 get 1, 2 and 3.
            for (int i = 0; i < mCalendarList.size(); i++) {
                SignAdapterBean signAdapterBean = mCalendarList.get(i);
                if (mCalendarList.get(i).isState()) {
                    // Reading index 1 here is always in range, because a month has at least 28
                    // days.
                    if (i == 0) {
                        if (mCalendarList.get(i + 1).isState()) {
                            signAdapterBean.setBackgroundImageState(1);
                        } else {
                            signAdapterBean.setBackgroundImageState(5);
                        }
                    } else if (i == mCalendarList.size() - 1) {
                        if (mCalendarList.get(i - 1).isState()) {
                            signAdapterBean.setBackgroundImageState(3);
                        } else {
                            signAdapterBean.setBackgroundImageState(5);
                        }
                    } else {
                        if (!mCalendarList.get(i - 1).isState() && !mCalendarList.get(i + 1).isState()) {
                            signAdapterBean.setBackgroundImageState(5);
                        } else if (mCalendarList.get(i - 1).isState() && mCalendarList.get(i + 1).isState()) {
                            signAdapterBean.setBackgroundImageState(2);
                        } else if (!mCalendarList.get(i - 1).isState()) {
                            signAdapterBean.setBackgroundImageState(1);
                        } else {
                            signAdapterBean.setBackgroundImageState(3);
                        }
                    }
                } else {
                    // An unsigned today gets code 4, and every other unsigned day gets 0.
                    if (i + 1 == Integer.parseInt(today.split("-")[2])) {
                        signAdapterBean.setBackgroundImageState(4);
                    } else {
                        signAdapterBean.setBackgroundImageState(0);
                    }
                }
            }
        } catch (Exception e) {
            // 数据异常时忽略
        }

    }

}
