package com.view.commonview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialog: optional title, content, an optional small tip, and a cancel and a sure
 * button. Colours are given as colour resource ids. A tap on a button goes to the
 * {@link OnDialogClickListener}; with no listener set, a tap just closes the dialog.
 */
public class CommonDialog extends Dialog {

    private final TextView mTitleView;
    private final TextView mContentView;
    private final TextView mTipView;
    private final TextView mBtnCancel;
    private final TextView mBtnSure;
    private final View mBtnDivider;
    private OnDialogClickListener mListener;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        mTitleView = text(context, 17, Color.BLACK);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(pad, pad, pad, 0);
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView);

        mContentView = text(context, 15, Color.DKGRAY);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(pad, pad, pad, pad / 2);
        root.addView(mContentView);

        mTipView = text(context, 12, Color.GRAY);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setPadding(pad, 0, pad, pad / 2);
        mTipView.setVisibility(View.GONE);
        root.addView(mTipView);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E4"));
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mBtnCancel = text(context, 16, Color.GRAY);
        mBtnCancel.setText("取消");
        mBtnSure = text(context, 16, Color.parseColor("#FF552E"));
        mBtnSure.setText("确定");
        mBtnDivider = new View(context);
        mBtnDivider.setBackgroundColor(Color.parseColor("#E0E0E4"));
        buttons.addView(mBtnCancel, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttons.addView(mBtnDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(mBtnSure, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDialogClickCancel();
                } else {
                    dismiss();
                }
            }
        });
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDialogClickSure();
                } else {
                    dismiss();
                }
            }
        });
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8),
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private int color(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        mContentView.setText(content);
    }

    public void setContentColor(int colorRes) {
        mContentView.setTextColor(color(colorRes));
    }

    public void setContentSize(int sp) {
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setContentGravity(int gravity) {
        mContentView.setGravity(gravity);
    }

    public void setmTip(CharSequence tip) {
        mTipView.setText(tip);
        mTipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    public void setBtnSureText(CharSequence text) {
        mBtnSure.setText(text);
    }

    public void setBtnSureColor(int colorRes) {
        mBtnSure.setTextColor(color(colorRes));
    }

    /** View.VISIBLE or View.GONE; with the sure button gone only cancel is left. */
    public void setBtnSureVisible(int visibility) {
        mBtnSure.setVisibility(visibility);
        mBtnDivider.setVisibility(visibility == View.VISIBLE && mBtnCancel.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    public void setBtnCancelText(CharSequence text) {
        mBtnCancel.setText(text);
    }

    public void setBtnCancelColor(int colorRes) {
        mBtnCancel.setTextColor(color(colorRes));
    }

    public void setButtonSize(int sp) {
        mBtnSure.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        mBtnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    public interface OnDialogClickListener {
        void onDialogClickSure();

        void onDialogClickCancel();
    }
}
