/*
 * Base activity for login screens. On creation it applies the SDK window style and registers an
 * exit-login listener, so that a successful exit closes the screen; the listener is unregistered
 * on destroy. A touch release that no child view consumes hides the soft keyboard.
 */
package com.dortefen.loginsdk.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.loginsdk.internal.ExitLoginCallback;
import com.dortefen.loginsdk.internal.LoginCallbacks;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.style.ActivityStyleUtils;

public class BaseFragmentActivity extends AppCompatActivity {

    private ExitLoginCallback mExitLoginCallback = new ExitLoginCallback() {
        @Override
        public void onExitLoginProcess(boolean isSuccess, String errorCode, PassportCommonBean passportCommonBean) {
            if (isSuccess) {
                // The isFinishing check skips a second finish when the screen is already closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    };

    protected void hideSoftInput() {
        DeviceUtils.hideSoftInputFromWindow(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityStyleUtils.setColor(this, -1);
        ActivityStyleUtils.applyStyle(this);
        LoginCallbacks.registerExitLoginCallback(mExitLoginCallback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the registry drops this listener, which
        // holds a reference to the activity.
        LoginCallbacks.unregisterExitLoginCallback(mExitLoginCallback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // onTouchEvent sees only touches that no child view consumed, so tapping an empty area
        // dismisses the keyboard.
        if (action == MotionEvent.ACTION_UP) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

}
