/*
 * Shows a banner at the top of the screen, fills in its title and description, slides it in, keeps
 * it up for a set time, then slides it out and removes it. Callers use make(), which sets the
 * duration, stores the text and then builds the view, in that order, because setView copies the
 * stored title and message into the layout. show() then starts the entry animation. When that
 * animation ends, a delayed message to the handler starts the exit. A static weak reference to the
 * last banner lets a new banner take the old one off screen first.
 */
package com.utils.topsnackbar;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.pririlia.R;

import java.lang.ref.WeakReference;

public class TSnackbar {
    /**
     * Any value of 0 or more counts as long in setDuration, and any negative value counts as
     * short.
     */
    public static final int LENGTH_LONG = 0;
    public static final int LENGTH_SHORT = -1;

    //显示时间
    private int residenceTime = 0;
    //标题
    private String title;
    //描述
    private String message;


    /**
     * Shared by every instance, so at most one banner stays attached at a time. It is weak so that
     * it does not keep a removed view or its context alive.
     */
    private static WeakReference<View> oldView;

    /**
     * Order matters: setMessage must run before setView, which reads title and message when it
     * fills the text views.
     */
    public static TSnackbar make(View view, String title, String message, int duration, ISnackBarClickEvent snackBarClickEvent) {
        TSnackbar tSnackbar = new TSnackbar();
        tSnackbar.setDuration(duration);
        tSnackbar.setMessage(title, message);
        tSnackbar.setView(view, snackBarClickEvent);
        return tSnackbar;
    }

    /**
     * Does nothing if setView found no parent, because mView is then still null.
     */
    public void show() {
        animateViewIn();
    }

    //内容布局
    private View mView;
    /**
     * The no-argument Handler binds to the looper of the creating thread, so a banner must be made
     * on a thread that has one, normally the main thread. Message 1 is the timed exit posted when
     * the entry animation ends.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                animateViewOut();
            }
        }
    };

    /**
     * 设置布局
     */
    public void setView(View targetView, ISnackBarClickEvent snackBarClickEvent) {
        //如果上次的view没有消失就手动移除
        View oldViewTemp;
        // Takes the previous banner off its parent so that two banners never stack.
        if (oldView != null && oldView.get() != null) {
            oldViewTemp = oldView.get();
            if (oldViewTemp.getParent() != null) {
                handler.removeMessages(1);
                ViewGroup viewGroup = (ViewGroup) oldViewTemp.getParent();
                viewGroup.removeView(oldViewTemp);
            }
        }
        ViewGroup parent = findSuitableParent(targetView);
        if (parent != null) {
            // The banner copies the target's width and height, so the target view must already
            // have layout params.
            mView = LayoutInflater.from(targetView.getContext()).inflate(R.layout.layout_notify_pop, null);
            ViewGroup.LayoutParams oldLayoutParams = targetView.getLayoutParams();
            FrameLayout.LayoutParams newLayoutParams = new FrameLayout.LayoutParams(oldLayoutParams.width, oldLayoutParams.height);
            mView.setLayoutParams(newLayoutParams);
            //添加到父布局中
            parent.addView(mView);
            TextView tvTitle = mView.findViewById(R.id.tv_title);
            TextView tvDesc = mView.findViewById(R.id.tv_desc);
            TextView tvClose = mView.findViewById(R.id.tv_notify_close);
            RelativeLayout rlNotify = mView.findViewById(R.id.rl_notify);

            tvTitle.setText(title);
            tvDesc.setText(message);
            //右侧（关闭）的点击事件
            tvClose.setOnClickListener(v -> animateViewOut());
            //（整个条目）的点击事件
            rlNotify.setOnClickListener(v -> {
                animateViewOut();
                if (snackBarClickEvent != null) {
                    snackBarClickEvent.tvClickEvent();
                }
            });
            // Recorded only when the banner was actually added.
            oldView = new WeakReference<>(mView);
        }
    }

    /**
     * 设置消息标题以及描述
     */
    private void setMessage(String tilte, String message) {
        this.title = tilte;
        this.message = message;
    }

    /**
     * 设置布局显示时间
     */
    public void setDuration(int duration) {
        // Example: LENGTH_LONG (0) gives 5000 ms and LENGTH_SHORT (-1) gives 2000 ms.
        if (duration >= 0) {
            residenceTime = 5000;
        } else {
            residenceTime = 2000;
        }
    }

    /**
     * 寻找一个合适的父布局
     */
    private static ViewGroup findSuitableParent(View view) {
        // Walks up from the view through its parents. It returns the first FrameLayout whose id is
        // android.R.id.content. Otherwise it returns the last FrameLayout met, which is the
        // outermost one, or null if there is none, in which case no banner is built.
        ViewGroup fallback = null;
        do {
            //类型为FrameLayout时
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    // Later matches overwrite this value, so the FrameLayout highest in the tree
                    // wins.
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        return fallback;
    }

    private void animateViewIn() {
        if (mView == null) {
            return;
        }
        Animation animationIn = getAnimationInFromTopToDown();
        animationIn.setInterpolator(new FastOutSlowInInterpolator());
        animationIn.setDuration(500);
        animationIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Schedules the exit after the dwell time. For a long banner, the total on screen
                // is 500 + 5000 + 500 ms.
                handler.sendEmptyMessageDelayed(1, residenceTime);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mView.startAnimation(animationIn);
    }

    private void animateViewOut() {
        if (mView == null) {
            return;
        }
        Animation animationOut = getAnimationOutFromTopToDown();
        animationOut.setInterpolator(new FastOutSlowInInterpolator());
        animationOut.setDuration(500);
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //在post线程中进行更新UI，保证线程安全
                handler.post(() -> {
                    // The parent check turns a second removal into a no-op, for example when a
                    // close tap is followed by the timed exit.
                    if (mView != null && mView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) mView.getParent();
                        viewGroup.removeView(mView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mView.startAnimation(animationOut);
    }


    /**
     * 进入的动画
     */
    private Animation getAnimationInFromTopToDown() {
        return AnimationUtils.loadAnimation(mView.getContext(), R.anim.anim_top_notify_in);
    }

    /**
     * 退出的动画
     */
    private Animation getAnimationOutFromTopToDown() {
        return AnimationUtils.loadAnimation(mView.getContext(), R.anim.anim_top_notify_out);
    }


    /**
     * 整个条目的点击事件
     */
    public interface ISnackBarClickEvent {
        /**
         * 整个条目的点击事件回调
         */
        void tvClickEvent();
    }
}
