/*
 * Wraps a JsonCallback request in a ProgressDialog: onBefore shows it and onAfter dismisses it.
 * The dialog is created once per callback and reused, so one callback object used for several
 * requests shows the same dialog.
 */
package com.commonhttp.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A JsonCallback that shows a loading dialog on its Activity while the request runs (unless it is
 * built with isShowDialog false), and closes it when the answer or the error has been delivered.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    protected Activity activity;
    private final boolean isShowDialog;
    private ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        this(activity, true);
    }

    public DialogCallback(Activity activity, boolean isShowDialog) {
        this.activity = activity;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // A finishing Activity gets no dialog, because showing a window on it can throw.
        if (isShowDialog && activity != null && !activity.isFinishing()) {
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage("加载中...");
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
        }
    }

    @Override
    public void onAfter(boolean isFromCache, T t, Call call, Response response, Exception e) {
        super.onAfter(isFromCache, t, call, response, e);
        // The superclass runs first. The dialog is dismissed only if it is still showing, so a
        // request that never showed one (isShowDialog false) skips this.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
