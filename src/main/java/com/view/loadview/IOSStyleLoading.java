/*
 * A wait dialog built in code whose only changeable part is the message view. The Builder collects
 * the message, whether it is shown, and two cancel flags. build() passes the first two to the
 * private constructor and applies the flags to the finished dialog. Each build() makes a new
 * dialog from the builder's current values. setTitle is redirected to the message view, so text
 * sent through Dialog's title API appears under the spinner.
 */
package com.view.loadview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dark rounded wait box with a spinner and an optional message, made by {@link Builder}.
 */
public class IOSStyleLoading extends Dialog {

    private final TextView mMessage;

    /**
     * Private, so instances come only from Builder.build().
     */
    private IOSStyleLoading(Context context, CharSequence message, boolean showMessage) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // This box is the only visible part, because the window background below is made
        // transparent.
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        root.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setText(message);
        // GONE takes no space, so with the message hidden the box shrinks to the spinner alone.
        mMessage.setVisibility(showMessage ? View.VISIBLE : View.GONE);
        root.addView(mMessage);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Replaces the message shown under the spinner. */
    @Override
    public void setTitle(CharSequence title) {
        // With showMessage false the text still changes but stays hidden: visibility is fixed when
        // the dialog is built.
        mMessage.setText(title);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults: the message is shown, the back key cancels, and a touch outside does not.
         */
        private CharSequence message = "加载中...";
        private boolean showMessage = true;
        private boolean cancelable = true;
        private boolean cancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public IOSStyleLoading build() {
            IOSStyleLoading dialog = new IOSStyleLoading(context, message, showMessage);
            dialog.setCancelable(cancelable);
            // Applied to the finished dialog after construction, so these override Dialog's own
            // defaults.
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
