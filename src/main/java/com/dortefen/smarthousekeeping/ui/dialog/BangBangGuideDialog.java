/*
 * Sets the title, text and button labels in the constructor, and puts its own handler in front of
 * the caller's listener, so both buttons close the dialog.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.content.Context;

import com.view.commonview.CommonDialog;

/**
 * Introduces the 帮帮 service assistant once; "去看看" hands over to the listener (the picture
 * guide), "知道了" only closes.
 */
public class BangBangGuideDialog extends CommonDialog {

    public BangBangGuideDialog(Context context) {
        super(context);
        setTitle("帮帮服务助手");
        setContent("帮帮可以帮您回复客户、提醒回访，点击消息页右上角的“帮帮”即可使用。");
        setBtnSureText("去看看");
        setBtnCancelText("知道了");
    }

    public void setOnDialogClickListener(final OnDialogClickListener listener) {
        super.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                // Dismissing before the callback closes the dialog whether or not a listener was
                // given.
                dismiss();
                if (listener != null) {
                    listener.onDialogClickSure();
                }
            }

            @Override
            public void onDialogClickCancel() {
                // Cancel never reaches the caller's listener.
                dismiss();
            }
        });
    }

    public interface OnDialogClickListener {
        void onDialogClickSure();
    }
}
