/*
 * A white, centred box with a spinner and a text line, built in code. The text starts as the
 * constructor's value and changes only through setLoadingText. Touches outside are refused from
 * construction, while cancelable is left at Dialog's default.
 */
package com.view.loadview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wait dialog shown while a request runs: a spinner and a short text, not cancelable by a
 * touch outside.
 */
public class ShapeLoadingDialog extends Dialog {

    private final TextView mText;

    public ShapeLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new ProgressBar(context));
        mText = new TextView(context);
        mText.setText("加载中...");
        mText.setTextColor(Color.DKGRAY);
        root.addView(mText);
        setContentView(root);
        // A touch outside never dismisses it, so it stays up until the caller dismisses it or it
        // is cancelled another way.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // Making the window background transparent removes the default dialog frame, leaving
            // only the padded white box.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setLoadingText(CharSequence text) {
        mText.setText(text);
    }
}
