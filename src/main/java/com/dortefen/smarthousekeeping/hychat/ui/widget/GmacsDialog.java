/*
 * The builder stores a message, two button labels and two click listeners, and create lays the
 * message and both buttons into a vertical layout inside a new dialog. The builder remembers the
 * last dialog it made, so dismiss can close that dialog from inside the button listeners.
 */
package com.dortefen.smarthousekeeping.hychat.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The chat's confirm dialog: a message and two buttons (the builder's style is not told apart). */
public class GmacsDialog extends Dialog {

    public GmacsDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * The last dialog made by create; null until then, which dismiss checks.
         */
        private GmacsDialog mDialog;
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private View.OnClickListener mPositive;
        private View.OnClickListener mNegative;

        public Builder(Context context, int style) {
            mContext = context;
        }

        /**
         * Only stores values; nothing is shown until create, and a second call before create
         * replaces them.
         */
        public Builder initDialog(CharSequence message, CharSequence positiveText, CharSequence negativeText,
                                  View.OnClickListener positive, View.OnClickListener negative) {
            mMessage = message;
            mPositiveText = positiveText;
            mNegativeText = negativeText;
            mPositive = positive;
            mNegative = negative;
            return this;
        }

        /**
         * Each call makes a new dialog and layout and overwrites mDialog, so a later dismiss
         * reaches only the newest dialog. The positive button sits above the negative one.
         */
        public GmacsDialog create() {
            mDialog = new GmacsDialog(mContext);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            root.addView(message);
            root.addView(button(mPositiveText, mPositive));
            root.addView(button(mNegativeText, mNegative));
            mDialog.setContentView(root);
            return mDialog;
        }

        /**
         * Clicking does not close the dialog by itself, so listeners must call dismiss, as
         * ChatUtils does; a null listener leaves the button doing nothing.
         */
        private Button button(CharSequence text, View.OnClickListener listener) {
            Button button = new Button(mContext);
            button.setText(text);
            button.setOnClickListener(listener);
            return button;
        }

        /**
         * Does nothing before create has been called.
         */
        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
