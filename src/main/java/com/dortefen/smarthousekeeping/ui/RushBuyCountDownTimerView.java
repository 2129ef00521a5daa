/*
 * Shows an HH:MM:SS countdown as six single-digit TextViews and ticks it down once per second.
 * setTime writes the starting digits, and from then on the displayed text itself is the counter
 * state: countDown reads each digit back, decrements it and borrows from the next digit. A
 * java.util.Timer fires every second, but it only posts a message; BaseHyHandler receives it and
 * calls countDown. When every digit has borrowed, the view stops itself, shows zeros and notifies
 * the TimeUpListener.
 */
package com.dortefen.smarthousekeeping.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class RushBuyCountDownTimerView extends LinearLayout {

    private final TextView tv_hour_decade;
    private final TextView tv_hour_unit;
    private final TextView tv_min_decade;
    private final TextView tv_min_unit;
    private final TextView tv_sec_decade;
    private final TextView tv_sec_unit;
    private Timer timer;
    private boolean isStop = false;
    private TimeUpListener listener;
    /**
     * Created in the constructor, so it is bound to the Looper of the constructing thread and
     * countDown runs there rather than on the Timer thread.
     */
    private Handler mHander = new BaseHyHandler(this);
    private int hour_decade, min_decade, sec_decade;
    private int hour_unit, min_unit, sec_unit;

    private TimerTask timerTask = newTimerTask();

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.countdowntimer_view, this);
        // 小时
        tv_hour_decade = (TextView) findViewById(R.id.tv_hour_decade);
        tv_hour_unit = (TextView) findViewById(R.id.tv_hour_unit);
        // 分钟
        tv_min_decade = (TextView) findViewById(R.id.tv_min_decade);
        tv_min_unit = (TextView) findViewById(R.id.tv_min_unit);
        // 秒钟
        tv_sec_decade = (TextView) findViewById(R.id.tv_sec_decade);
        tv_sec_unit = (TextView) findViewById(R.id.tv_sec_unit);
    }

    /**
     * A cancelled TimerTask cannot be scheduled again, so start builds a fresh one after stop has
     * cleared it.
     */
    private TimerTask newTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                if (isStop) {
                    mHander.removeCallbacksAndMessages(null);
                    mHander = null;
                    return;
                }
                // Only posts a message; the digit TextViews are changed later, in handleMessage.
                mHander.sendEmptyMessage(0);
            }
        };
    }

    /**
     * 开始倒计时
     */
    public void start() {
        isStop = false;
        if (mHander == null) {
            mHander = new BaseHyHandler(this);
        }
        if (timer == null) {
            if (timerTask == null) {
                timerTask = newTimerTask();
            }
            timer = new Timer();
            // The delay is 0, so the first decrement happens immediately after start.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * 结束倒计时
     */
    public void stop() {
        // Set before cancelling, so a run already in progress takes the early-return path and
        // drops pending messages.
        isStop = true;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 设置倒计时时间
     */
    public void setTime(int hour, int min, int sec) throws Exception {
        // Validates the time and splits each field into a tens digit and a units digit, e.g. 47
        // gives decade 4 and unit 7. The text written here is what countDown later reads back.
        if (hour >= 60 || min >= 60 || sec >= 60 || hour < 0 || min < 0 || sec < 0) {
            throw new Exception("time invalid");
        }
        hour_decade = hour / 10;
        hour_unit = hour - hour_decade * 10;

        min_decade = min / 10;
        min_unit = min - min_decade * 10;

        sec_decade = sec / 10;
        sec_unit = sec - sec_decade * 10;

        tv_hour_decade.setText(hour_decade + "");
        tv_hour_unit.setText(hour_unit + "");

        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");

        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");

    }

    /**
     * 做倒计时
     */
    private void countDown() {

        // 减1
        // 秒减1
        boolean isCarry2Sec = isCarry4Unit(tv_sec_unit);
        // 不够位，需要借位
        if (isCarry2Sec) {
            // Only touched when the units digit wrapped, e.g. seconds 00 becomes 59 and the carry
            // passes on to minutes.
            isCarry2Sec = isCarry4Decade(tv_sec_decade);
        }

        // 秒钟不够，借分钟位
        boolean isCarry2Min = isCarry2Sec && isCarry4Unit(tv_min_unit);
        if (isCarry2Min) {
            isCarry2Min = isCarry4Decade(tv_min_decade);
        }

        // 分钟不够，借小时位
        boolean isCarry2Hour = isCarry2Min && isCarry4Unit(tv_hour_unit);
        if (isCarry2Hour) {
            isCarry2Hour = isCarry4Decade(tv_hour_decade);
        }

        // Reached only when every digit borrowed, which means the display was 00:00:00 before this
        // tick. Example: 01:00:00 only becomes 00:59:59, because the hour unit goes from 1 to 0
        // without a carry.
        if (isCarry2Hour) {
            stop();
            tv_hour_decade.setText("0");
            tv_hour_unit.setText("0");
            tv_min_decade.setText("0");
            tv_min_unit.setText("0");
            tv_sec_decade.setText("0");
            tv_sec_unit.setText("0");
            if (listener != null) {
                listener.timeUp();
            }
        }

    }

    /**
     * Wraps to 5 because a minutes or seconds tens digit never exceeds 5. The returned true means
     * the next higher unit must give up one.
     */
    private boolean isCarry4Decade(TextView tv_decade) {
        boolean isCarry = false;
        int val = Integer.valueOf(tv_decade.getText().toString());
        val--;
        if (val < 0) {
            val = 5;
            isCarry = true;// 不够
        }
        tv_decade.setText(val + "");
        return isCarry;
    }

    /**
     * Same as the decade step, but wraps 0 to 9.
     */
    private boolean isCarry4Unit(TextView tv_unit) {
        boolean isCarry = false;
        int val = Integer.valueOf(tv_unit.getText().toString());
        val--;
        if (val < 0) {
            val = 9;
            isCarry = true;// 不够
        }
        tv_unit.setText(val + "");
        return isCarry;
    }

    public void setTimeUpListener(TimeUpListener listener) {
        this.listener = listener;
    }

    public interface TimeUpListener {
        public void timeUp();
    }

    private static class BaseHyHandler extends Handler {
        /**
         * Weak, so a pending message does not keep the view alive. Ticks are ignored once it has
         * been collected.
         */
        private final WeakReference<RushBuyCountDownTimerView> mView;

        public BaseHyHandler(RushBuyCountDownTimerView activity) {
            mView = new WeakReference<RushBuyCountDownTimerView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mView.get() != null) {
                if (msg.what == 0) {
                    mView.get().countDown();
                }
            }
        }
    }

}
