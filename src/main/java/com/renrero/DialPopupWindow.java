/*
 * Builds a popup from a layout, sized to its content. Because it is both focusable and
 * outside-touchable, a touch outside closes it. The constructor only configures it, so the caller
 * must show it, for example with showAtLocation.
 */
package com.renrero;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pririlia.R;

/**
 * 选择通话设备的 popupWindow
 */
public class DialPopupWindow extends PopupWindow {
    private View mView;
    private Activity mActivity;

    public DialPopupWindow(Activity activity) {
        this.mActivity = activity;
        showPopup();
    }

    private void showPopup() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.dial_popip_window, null);
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 点击外部可关闭
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
