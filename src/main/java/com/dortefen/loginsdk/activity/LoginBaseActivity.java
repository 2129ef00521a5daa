/*
 * Extends the base login activity with a secure window and a BaseActivityWrapper. The wrapper is
 * told about lifecycle, finish, state-saving and launch calls after the framework has handled each
 * one. An isPause flag swallows all touch events while the activity is paused.
 */
package com.dortefen.loginsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dortefen.loginsdk.utils.DeviceUtils;

public class LoginBaseActivity extends BaseFragmentActivity {

    private BaseActivityWrapper mBaseActivityWrapper;
    private boolean isPause;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Touch events are swallowed while the activity is paused
        if (isPause) {
            return true;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // The wrapper is created in onCreate, so finish must not run before onCreate.
        mBaseActivityWrapper.onFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceUtils.setWindowSecure(getWindow());

        mBaseActivityWrapper = new BaseActivityWrapper(this);
        mBaseActivityWrapper.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so touches are blocked from the moment pausing begins.
        isPause = true;
        super.onPause();
        mBaseActivityWrapper.onPause();
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume, so touches are accepted again as soon as resuming starts.
        isPause = false;
        super.onResume();
        mBaseActivityWrapper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBaseActivityWrapper.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBaseActivityWrapper.onStop();
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The wrapper is told only after the launch returns normally; if the launch throws, the
        // wrapper is never notified.
        mBaseActivityWrapper.onStartActivityForResult(intent, requestCode);
    }
}
