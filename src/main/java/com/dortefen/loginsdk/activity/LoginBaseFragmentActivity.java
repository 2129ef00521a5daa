/*
 * Login base activity that forwards lifecycle, finish, state-saving and launch calls to a
 * BaseActivityWrapper and puts the window into secure mode. An isPause flag swallows touches while
 * the activity is paused. It also tracks destruction with its own flag and guards activity
 * launches against failure.
 */
package com.dortefen.loginsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.utils.DeviceUtils;

public class LoginBaseFragmentActivity extends BaseFragmentActivity {
    private BaseActivityWrapper mBaseActivityWrapper;
    private boolean isPause;
    private boolean isDestroy = false;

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
        // The wrapper exists only after onCreate, so finish must not be called earlier.
        mBaseActivityWrapper.onFinish();
    }

    @Override
    public boolean isDestroyed() {
        // Reports this class's own flag, which becomes true only after super.onDestroy has
        // returned, not the framework's destroyed state.
        return isDestroy;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
        isDestroy = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Touch events are swallowed from here until onResume clears the flag.
        isPause = true;
        mBaseActivityWrapper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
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
        // A launch failure, such as no matching activity, is logged instead of crashing, and the
        // wrapper is then not notified.
        try {
            super.startActivityForResult(intent, requestCode);
            mBaseActivityWrapper.onStartActivityForResult(intent, requestCode);
        } catch (Exception e) {
            LOGGER.d("LoginBaseFragmentActivity", "startActivityForResult", e);
        }
    }
}
