/*
 * Draws and animates a focus marker at a point inside a container view, driven by the state held
 * in mFocusState. focusOnRect moves the state from idle to focusing, places a 95 dp marker centred
 * on the point and clamped inside the container, shrinks it, and posts a 3000 ms timeout. Then
 * focusResultSuccess, or focusResultFail on timeout, plays an end animation. Its end listener
 * removes the marker and sets the state back to idle, so a new focus request is ignored until that
 * animation finishes.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortefen.wbvideoandroidapp.commonbussiness.R;

public class FocusAnimation {
    public static final int DELAY_MILLIS = 3000;

    private static final int FOCUS_STATE_IDLE = 0;
    private static final int FOCUS_STATE_FOCUSING = 1;
    private static final int FOCUS_STATE_SUCCESS = 2;
    private static final int FOCUS_STATE_FAILED = 3;
    /**
     * Holds one of the FOCUS_STATE_ constants; any non-idle value makes focusOnRect return at
     * once.
     */
    public int mFocusState = 0;

    ImageView focusView;
    /**
     * Message 1 is the focus timeout. If it arrives while the state is still focusing, the failure
     * animation runs. The handler uses the no-argument constructor, so it is bound to the looper
     * of the thread that creates this object.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mFocusState == FOCUS_STATE_FOCUSING) {
                    focusResultFail();
                }
            }
        }
    };

    public void focusOnRect(int x, int y, Context context, ViewGroup mBorderSl, focusOperate focusOperate) {
        if (mFocusState != FOCUS_STATE_IDLE) {
            return;
        }
        mFocusState = FOCUS_STATE_FOCUSING;
        // openFocus runs only after the state is set to focusing, so a nested focusOnRect call
        // from inside it returns early.
        if (focusOperate != null) {
            focusOperate.openFocus();
        }
        // The marker view is created once and reused. Each call adds it to mBorderSl again, which
        // depends on the end animations having removed it first.
        if (focusView == null) {
            focusView = new ImageView(context);
            focusView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        focusView.setImageResource(R.mipmap.focus_view);

        int size = UIUtils.dip2px(context, 95);
        int halfSize = size / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);

        // Clamps the centre so the marker stays fully inside the container. With a size of 200 px
        // (halfSize 100) in a 1080-wide container, x = 30 becomes 100 and x = 1050 becomes 980.
        if (x < halfSize) {
            x = halfSize;
        } else if (0 + x >= mBorderSl.getWidth() - halfSize) {
            x = mBorderSl.getWidth() - halfSize;
        }

        if (y < halfSize) {
            y = halfSize;
        } else if (0 + y >= mBorderSl.getHeight() - halfSize) {
            y = mBorderSl.getHeight() - halfSize;
        }
        // The margins place the marker's top-left corner so that its centre falls on the clamped
        // (x, y).
        params.setMargins(x - halfSize, y - halfSize, 0, 0);
        focusView.setLayoutParams(params);
        mBorderSl.addView(focusView);

        // Shrinks the marker to 70% around its centre over 300 ms. Fill-after holds it at 0.7, the
        // scale both result animations start from.
        ScaleAnimation anim3 = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim3.setDuration(300);
        anim3.setFillAfter(true);
        focusView.startAnimation(anim3);

        Message message = Message.obtain(timeHandler, 1);
        // Removing any pending message first keeps a single timeout, counted from the latest call.
        timeHandler.removeMessages(1);
        timeHandler.sendMessageDelayed(message, 3000);
    }

    public void focusResultSuccess(boolean autoFocus, final ViewGroup mBorderSl) {
        // Ignored unless a focus is in progress. Moving the state to success or failed here also
        // makes a later timeout message do nothing.
        if (mFocusState != FOCUS_STATE_FOCUSING) {
            return;
        }
        // A false autoFocus is treated as a failure and takes the grow-back branch.
        if (autoFocus) {
            mFocusState = FOCUS_STATE_SUCCESS;
        } else {
            mFocusState = FOCUS_STATE_FAILED;
        }
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation anim1;
        if (mFocusState == FOCUS_STATE_SUCCESS) {
            // On success the view holds at 0.7 and resets its focus image after a 300 ms delay. It
            // finishes at about 600 ms, and the failed path grows back to full size by about 800
            // ms.
            anim1 = new ScaleAnimation(0.7f, 0.7f, 0.7f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim1.setDuration(300);
            anim1.setStartOffset(300);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    focusView.setImageResource(R.mipmap.focus_view);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            anim1 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim1.setDuration(300);
            anim1.setStartOffset(500);
        }
        animationSet.addAnimation(anim1);
        // The end listener is on the set, not on anim1, so both branches remove the marker and
        // return to idle.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBorderSl.removeView(focusView);
                mFocusState = FOCUS_STATE_IDLE;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        focusView.startAnimation(animationSet);
    }

    /**
     * Unlike focusResultSuccess, this neither checks nor changes the state until its animation
     * ends, and it removes the marker from whatever parent holds it.
     */
    public void focusResultFail() {
        ScaleAnimation anim1 = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim1.setDuration(300);
        anim1.setStartOffset(500);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup parent = (ViewGroup) focusView.getParent();
                parent.removeView(focusView);
                mFocusState = FOCUS_STATE_IDLE;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        focusView.startAnimation(anim1);
    }

    public interface focusOperate {
        void openFocus();
    }
}
