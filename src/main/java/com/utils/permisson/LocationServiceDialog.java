/*
 * Builds and shows a two-button system alert about the device's location switch, and passes each
 * button press to an optional listener. Callers set the listener and then call show(). Each show()
 * builds a fresh dialog from the context given at construction.
 */
package com.utils.permisson;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Asks the user to turn on the phone's location service: "去开启" (positive) or "取消" (negative).
 */
public class LocationServiceDialog {

    public interface OnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private final Context context;
    private OnClickListener listener;
    private Dialog dialog;

    public LocationServiceDialog(Context context) {
        this.context = context;
    }

    public LocationServiceDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle("定位服务未开启")
                .setMessage("请开启手机的定位服务，以便获取您的位置")
                .setPositiveButton("去开启", (d, which) -> {
                    // With no listener set, either button only closes the dialog, because
                    // AlertDialog buttons dismiss it on their own after this handler runs.
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                })
                .setNegativeButton("取消", (d, which) -> {
                    if (listener != null) {
                        listener.onNegativeClick();
                    }
                })
                .create();
        dialog.show();
    }
}
