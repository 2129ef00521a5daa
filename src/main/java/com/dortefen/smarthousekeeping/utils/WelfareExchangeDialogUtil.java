/*
 * Every public method goes through prepare, which reuses the caller's dialog or builds a new one
 * and sets its text, and then through show. A reused dialog keeps whatever buttons and listener
 * the previous call left. That is why each method sets the sure button's visibility, its button
 * texts and a new click listener itself.
 */
package com.dortefen.smarthousekeeping.utils;

import android.app.Activity;
import android.view.View;

import com.utils.eventbus.ExchangeSuccessEvent;
import com.utils.eventbus.WelfareEnsureDialogEvent;
import com.view.commonview.CommonDialog;
import com.dortefen.smarthousekeeping.bean.welfare.WelfareExchangeData;

import org.greenrobot.eventbus.EventBus;

/**
 * 福利兑换的提示框：兑换确认（确定后发 WelfareEnsureDialogEvent）、兑换结果和错误信息。
 * 传入的对话框为 null 时新建一个。
 */
public class WelfareExchangeDialogUtil {
    /** 1 once an exchange has succeeded on the current detail page, else 0 (reported in its page log). */
    public static int isExchange = 0;

    /**
     * Returns the dialog that was actually used, so a caller passing null must keep the returned
     * instance to reuse it.
     */
    private static CommonDialog prepare(Activity activity, CommonDialog dialog, CharSequence content) {
        if (dialog == null) {
            dialog = new CommonDialog(activity);
        }
        dialog.setContent(content);
        return dialog;
    }

    private static void show(Activity activity, CommonDialog dialog) {
        // A dialog already on screen is not shown again and simply displays its new content; a
        // finishing activity gets nothing.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** A message with one "知道了" button. */
    public static void showDialog(Activity activity, CommonDialog dialog, String msg) {
        final CommonDialog d = prepare(activity, dialog, msg);
        // Hides the sure button that an earlier confirm dialog on the same instance may have left
        // visible.
        d.setBtnSureVisible(View.GONE);
        d.setBtnCancelText("知道了");
        d.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                d.dismiss();
            }

            @Override
            public void onDialogClickCancel() {
                d.dismiss();
            }
        });
        show(activity, d);
    }

    /** The server's refusal of an exchange. */
    public static void showDialog(Activity activity, CommonDialog dialog, WelfareExchangeData data) {
        // Null data gets the fixed retry text; otherwise the server's msg is shown unchanged.
        showDialog(activity, dialog, data == null ? "兑换失败，请稍后再试" : data.getMsg());
    }

    /** A successful exchange: the server's message (coupons) or the default for real prizes; the prize list reloads. */
    public static void showDialogByKnown(Activity activity, CommonDialog dialog, String msg, int realPrize) {
        // The flag is set and the event posted before the dialog, so the prize list reloads even
        // when the activity is finishing and no dialog appears.
        isExchange = 1;
        EventBus.getDefault().post(new ExchangeSuccessEvent());
        // An empty or null message is chosen by realPrize: 1 gives the shipping text, and any
        // other value, for example 0 or 2, gives plain success.
        showDialog(activity, dialog, msg == null || msg.isEmpty()
                ? (realPrize == 1 ? "兑换成功，奖品将尽快寄出" : "兑换成功") : msg);
    }

    /** Asks to confirm the cost; "确定" posts WelfareEnsureDialogEvent. */
    public static void showEnsureDialog(Activity activity, CommonDialog dialog, String text) {
        final CommonDialog d = prepare(activity, dialog, text);
        d.setBtnSureVisible(View.VISIBLE);
        d.setBtnSureText("确定");
        d.setBtnCancelText("取消");
        d.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure() {
                d.dismiss();
                // The dialog is dismissed first, then the event is posted; the exchange itself is
                // left to whoever subscribes.
                EventBus.getDefault().post(new WelfareEnsureDialogEvent());
            }

            @Override
            public void onDialogClickCancel() {
                d.dismiss();
            }
        });
        show(activity, d);
    }
}
