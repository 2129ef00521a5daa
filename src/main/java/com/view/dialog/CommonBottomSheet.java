/*
 * Builds a bottom-docked dialog entirely in code. The first constructor lays out a white vertical
 * column holding the title, subtitle, confirm view and cancel view, then pins the window
 * full-width to the bottom of the screen. The five-argument constructor reuses it and fills the
 * texts through the same chainable setters that callers can use later. Both buttons dismiss the
 * sheet before they call the listener, so a listener that opens another dialog sees this one
 * already closed. With no listener set, a tap only closes the sheet.
 */
package com.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice that rises from the bottom: title, text, a confirm button and an optional cancel
 * button. Either button closes the sheet, then tells the {@link OnBottomSheetClickListener}.
 */
public class CommonBottomSheet extends Dialog {

    private final TextView mTitle;
    private final TextView mSubTitle;
    private final TextView mConfirm;
    private final TextView mCancel;
    private OnBottomSheetClickListener mListener;

    public CommonBottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Twenty dp converted to pixels (60 px at density 3) and used on all four sides of the
        // column.
        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        mTitle = text(18, Color.BLACK);
        root.addView(mTitle);
        mSubTitle = text(14, Color.GRAY);
        // Only top and bottom are padded, to space the subtitle from the title and the confirm
        // button; the sides already get the root's padding.
        mSubTitle.setPadding(0, dp(10), 0, dp(20));
        root.addView(mSubTitle);
        mConfirm = text(16, Color.WHITE);
        mConfirm.setBackgroundColor(Color.parseColor("#FF552E"));
        // A minimum height keeps the bare text a tappable button: 44 dp is 132 px at density 3.
        mConfirm.setMinHeight(dp(44));
        mConfirm.setText("确定");
        root.addView(mConfirm);
        mCancel = text(16, Color.DKGRAY);
        mCancel.setMinHeight(dp(44));
        mCancel.setText("取消");
        // GONE takes no space, so until setCancelButtonShow(true) the sheet ends at the confirm
        // button.
        mCancel.setVisibility(View.GONE);
        root.addView(mCancel);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancelClick();
                }
            }
        });
        // The transparent window background removes the default dialog frame so only the white
        // column shows. Bottom gravity plus a MATCH_PARENT width written back through
        // setAttributes make the sheet span the screen's bottom edge.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /** Title, text, confirm text, and cancel text (an empty one leaves the cancel button out). */
    public CommonBottomSheet(Context context, String title, String subTitle, String confirm, String cancel) {
        this(context);
        setTitle(title);
        setSubTitle(subTitle);
        setConfirmButtonDesc(confirm);
        setCancelButtonDesc(cancel);
        // TextUtils.isEmpty is true for null as well as zero-length text, so either value keeps
        // the cancel button hidden.
        setCancelButtonShow(!TextUtils.isEmpty(cancel));
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(getContext());
        // Sizes are in sp, so the text follows the user's font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(float value) {
        // The cast truncates, so 20 dp at density 2.625 gives 52.5 and becomes 52 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * This overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument
     * reaches this view, but a call typed as CharSequence goes to Dialog's own title, which
     * FEATURE_NO_TITLE keeps hidden.
     */
    public CommonBottomSheet setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public CommonBottomSheet setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
        return this;
    }

    public CommonBottomSheet setConfirmButtonDesc(String desc) {
        mConfirm.setText(desc);
        return this;
    }

    public CommonBottomSheet setCancelButtonDesc(String desc) {
        mCancel.setText(desc);
        return this;
    }

    /**
     * Visibility is separate from the cancel text. Only the five-argument constructor ties the two
     * together, so later callers must set both.
     */
    public CommonBottomSheet setCancelButtonShow(boolean show) {
        mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Holds a single listener: a later call replaces the earlier one, and null leaves both buttons
     * only closing the sheet.
     */
    public CommonBottomSheet setOnItemClickListener(OnBottomSheetClickListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnBottomSheetClickListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
