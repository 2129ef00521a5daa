/*
 * Shows the daily welfare task list from a GET request, plus a countdown to the server-supplied
 * open time. Each response fills WelfareTaskAdapter, parses the "H:M:S" open time into taskTime,
 * and subtracts GetServiceTime.systemTimeSecond to get surplusTime. The result is split into
 * taskTimeParts and started on the timer view. When the countdown hits zero, or when any of the
 * subscribed EventBus events arrives, the whole load is repeated. The steps share taskTime,
 * surplusTime and taskTimeParts, so they must run in the order dealWithTaskData, getTime,
 * calculateResult, setTextToCountDown.
 */
package com.dortefen.smarthousekeeping.activity.welfare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonhttp.callback.DialogCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.ToastUtils;
import com.utils.eventbus.DailyLotteryScore;
import com.utils.eventbus.DynamicPostEvent;
import com.utils.eventbus.NewSubUserEvent;
import com.utils.eventbus.PrecisionPromoteFirstSuccessEvent;
import com.utils.eventbus.ServiceLocationEvent;
import com.utils.eventbus.ShareFangXingAPiSuccessEvent;
import com.utils.eventbus.ShareWechatCircleSuccessEvent;
import com.utils.eventbus.SignInEvent;
import com.utils.eventbus.UpPromoteFirstSuccessEvent;
import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.view.xrecyclerview.XRecyclerView;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.adapter.WelfareTaskAdapter;
import com.dortefen.smarthousekeeping.bean.GetWelfareResponse;
import com.dortefen.smarthousekeeping.service.GetServiceTime;
import com.dortefen.smarthousekeeping.ui.RushBuyCountDownTimerView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p/>
 * des: 福利任务
 */
@RouterPage(key = "task")
public class DailyTaskActivity extends BaseActivity {

    private TitleBar tbDailyTitle;
    private XRecyclerView xRecyclerView;
    private WelfareTaskAdapter taskAdapter;
    private LinearLayout llTaskTime;
    private RushBuyCountDownTimerView taskTimerView;
    private int taskTime = -1; //服务器对应的时间 秒
    private int surplusTime;//剩余的时间秒
    private final int[] taskTimeParts = new int[3];// 0,时 1,分,2,秒

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailytask_layout);
        initViews();
        initData();
        // Registering after initData means a pending sticky SignInEvent is delivered here and
        // triggers a second load right after the first.
        EventBus.getDefault().register(this);
    }

    /**
     * Draws a divider strip of mDividerHeight pixels below visible rows; it reserves no space in
     * getItemOffsets, so the strip overlays whatever is underneath.
     */
    public class TaskItemDecoration extends RecyclerView.ItemDecoration {
        private final Drawable mDivider;
        private final int mDividerHeight;

        public TaskItemDecoration(Context context, Drawable divider, int dividerHeight) {
            // A null drawable falls back to the welfaretask_divider resource.
            if (divider == null) {
                mDivider = ContextCompat.getDrawable(context, R.drawable.welfaretask_divider);
            } else {
                mDivider = divider;
            }
            mDividerHeight = dividerHeight;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            if (childCount > 0) {
                // Starts at 1 and stops before the last child, so the first and last visible
                // children get no divider. With 5 children, dividers go under children 1, 2 and 3.
                for (int i = 1; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The divider's top edge is the child's bottom plus its bottom margin,
                    // spanning the padded width of the parent.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + mDividerHeight;
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
            }
        }
    }

    private void initViews() {
        tbDailyTitle = (TitleBar) findViewById(R.id.tb_welfareactive);
        initTitleBar();
        xRecyclerView = (XRecyclerView) findViewById(R.id.xrv_welfareactive);
        llTaskTime = (LinearLayout) findViewById(R.id.ll_tasktime);
        taskTimerView = (RushBuyCountDownTimerView) findViewById(R.id.timerview_task);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.welfaretask_divider);
        xRecyclerView.setLayoutManager(mLayoutManager);
        xRecyclerView.setRefreshProgressStyle(0);
        xRecyclerView.setLoadingMoreProgressStyle(4);
        // Both pull-refresh and load-more are off; the list only changes through
        // loadDailyTaskData.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
    }

    /**
     * 初始化头部导航栏
     */
    public void initTitleBar() {
        tbDailyTitle.setImmersive(true);
        tbDailyTitle.setBackgroundColor(Color.WHITE);
        tbDailyTitle.setLeftImageResource(R.mipmap.title_back);
        tbDailyTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                onBackPressed();
            }
        });
        tbDailyTitle.setTitle("每日任务");
        tbDailyTitle.setTitleColor(Color.BLACK);
        tbDailyTitle.setDividerColor(Color.parseColor("#E0E0E4"));
    }

    private void initData() {
        taskAdapter = new WelfareTaskAdapter(this);
        xRecyclerView.setAdapter(taskAdapter);
        taskTimerView = (RushBuyCountDownTimerView) findViewById(R.id.timerview_task);
        // When the countdown ends the list is reloaded, which recomputes and restarts the
        // countdown from fresh data.
        taskTimerView.setTimeUpListener(new RushBuyCountDownTimerView.TimeUpListener() {
            @Override
            public void timeUp() {
                loadDailyTaskData();
            }
        });
        loadDailyTaskData();
    }


    /**
     * 加载每日任务信息
     */
    private void loadDailyTaskData() {
        OkHttpUtils.get("https://sjapp.vendor.example/app/task/tasklist")
                .execute(new DialogCallback<GetWelfareResponse>(this) {
                    @Override
                    public void onResponse(boolean isFromCache, GetWelfareResponse welfareResponse, Request request, Response response) {
                        // Any non-null data is accepted; the list, the visible time bar and the
                        // countdown are all updated from the same response.
                        if (welfareResponse != null && welfareResponse.getData() != null) {
                            ArrayList<GetWelfareResponse.taskData> datas = welfareResponse.getData().getTasklist();
                            taskAdapter.setDatas(datas);
                            xRecyclerView.refreshComplete();
                            // setNoMore is called on both paths because the whole list arrives in
                            // one response.
                            xRecyclerView.setNoMore(true);
                            llTaskTime.setVisibility(View.VISIBLE);
                            dealWithTaskData(welfareResponse);
                            dealWithTimeToResult();
                        } else {
                            ToastUtils.showToast("数据加载失败，请重试！");
                            xRecyclerView.refreshComplete();
                            xRecyclerView.setNoMore(true);
                        }
                    }
                });
    }

    /**
     * 处理后台数据
     */
    private void dealWithTaskData(GetWelfareResponse response) {
        // Requires opentime to hold at least three colon-separated numeric parts; fewer parts or
        // non-numbers make dealWithTimeToSecond throw.
        taskTime = dealWithTimeToSecond(response.getData().getOpentime().split(":"));
    }

    /**
     * 把 时分秒转化成 秒
     *
     * @param parts
     */
    private int dealWithTimeToSecond(String[] parts) {
        // 转换成多少秒
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /**
     * 处理相关时间 得出结果
     */
    private void dealWithTimeToResult() {
        // If either time is still -1, getTime is skipped and surplusTime keeps its last value (0
        // before the first computation), yet the countdown is still set and started.
        if (taskTime != -1 && GetServiceTime.systemTimeSecond != -1) {// 任务时间和服务器时间都已获取时才计算剩余时间
            getTime();
        }
        calculateResult();// 计算结果
        setTextToCountDown();
    }

    /**
     * 获取剩余时间
     */
    private void getTime() {
        // 判断是否跨天，是否要加一天的时间
        if (taskTime - GetServiceTime.systemTimeSecond > 0) {//没有跨天
            // Same-day case: open time 36000 (10:00:00) and server time 32400 (09:00:00) leave
            // 3600 seconds.
            surplusTime = taskTime - GetServiceTime.systemTimeSecond;
        } else {//跨天了，多加一天的时间
            // Wrap-around case, which also covers an exact match: open time 36000 and server time
            // 37800 (10:30:00) give 36000 + 86400 - 37800 = 84600 seconds.
            surplusTime = taskTime + (24 * 3600 - GetServiceTime.systemTimeSecond);
        }
    }

    /**
     * 计算结果
     */
    private void calculateResult() {
        // 把秒数转成时分秒
        taskTimeParts[0] = surplusTime / 3600;
        // Splits surplusTime into whole hours, minutes and seconds; 84600 becomes 23, 30 and 0.
        taskTimeParts[1] = (surplusTime % 3600) / 60;
        taskTimeParts[2] = (surplusTime % 3600) % 60;
    }

    /**
     * 把时间设置到 倒计时上
     */
    private void setTextToCountDown() {
        // Any exception from setting or starting the timer is turned into a toast instead of
        // crashing the screen.
        try {
            taskTimerView.setTime(taskTimeParts[0], taskTimeParts[1], taskTimeParts[2]);
            taskTimerView.start();
        } catch (Exception e) {
            ToastUtils.showShortToast("获取时间异常，请稍后再试");
            e.printStackTrace();
        }
    }


    /**
     * Each subscribed event below reloads the whole task list so task states and the countdown
     * reflect the action just completed.
     */
    @Subscribe
    public void onEvent(ShareWechatCircleSuccessEvent action) {
        loadDailyTaskData();
    }

    @Subscribe
    public void onEvent(UpPromoteFirstSuccessEvent action) {
        loadDailyTaskData();
    }

    /*
    精准推广成功之后刷新任务
     */
    @Subscribe
    public void onEvent(PrecisionPromoteFirstSuccessEvent action) {
        loadDailyTaskData();
    }

    @Subscribe
    public void onEvent(NewSubUserEvent action) {
        loadDailyTaskData();
    }

    @Subscribe
    public void onEvent(ServiceLocationEvent action) {
        loadDailyTaskData();
    }

    /**
     * Sticky, so a SignInEvent posted before this screen registered is still delivered and
     * triggers a reload.
     */
    @Subscribe(sticky = true)
    public void onEvent(SignInEvent action) {
        loadDailyTaskData();
    }

    @Subscribe
    public void onEvent(DailyLotteryScore action) {
        loadDailyTaskData();
    }

    @Subscribe
    public void onEvent(DynamicPostEvent action) {
        loadDailyTaskData();
    }

    @Subscribe
    public void onEvent(ShareFangXingAPiSuccessEvent action) {
        loadDailyTaskData();
    }


    @Override
    public void onDestroy() {
        // Stopping the timer first keeps it from firing timeUp and starting a new request while
        // the activity is being torn down.
        if (taskTimerView != null) {
            taskTimerView.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public BaseModel createModel() {
        return null;
    }
}
