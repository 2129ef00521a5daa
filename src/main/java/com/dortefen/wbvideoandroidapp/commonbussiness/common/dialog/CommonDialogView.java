/*
 * A two-button dialog that keeps its title and button texts in fields and only writes them into
 * its views when show() runs. Both constructors set the content layout and then bind the view
 * fields with ButterKnife, so the visibility setters can be used as soon as construction ends.
 * show() hides the title when none is set, fills empty cancel and ensure labels from string
 * resources and attaches the stored click listeners, using a plain dismissing listener for any
 * that is missing. The back key does not close this dialog.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortefen.wbvideoandroidapp.commonbussiness.R;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CommonDialogView extends Dialog {
    public CommonDialogView(Context context) {
        super(context, R.style.dialog_Common);
        mContext = context;
        setContentView(R.layout.wbvideoapp_dialog_view_new);
        // ButterKnife.bind has to come after setContentView so the bound ids can be found in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    public CommonDialogView(Context context, boolean canceledOnTouchOutside) {
        super(context, R.style.dialog_Common);
        mContext = context;
        setContentView(R.layout.wbvideoapp_dialog_view_new);
        ButterKnife.bind(this);
        // Only this constructor changes outside-touch cancelling; the other keeps the style's
        // default.
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Hides the ensure button and view_id, leaving cancel as the only visible action.
     */
    public void setOne() {
        dialogEnsure.setVisibility(View.GONE);
        view_id.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed: super is not called, so the dialog stays open.
        return;
    }

    /**
     * Only stored; show() attaches it, so a change made after show() takes effect the next time
     * show() runs.
     */
    public void setOnEnsureClickListener(View.OnClickListener onEnsureClickListener) {
        this.onEnsureClickListener = onEnsureClickListener;
    }

    public void setOnCancelClickListener(View.OnClickListener onCabcelClickListener) {
        this.onCancelClickListener = onCabcelClickListener;
    }

    /**
     * This String overload is chosen over Dialog.setTitle(CharSequence) for String arguments; it
     * only stores the text for show().
     */
    public void setTitle(String str) {
        title = str;
    }

    public void setEnsure(String str) {
        ensure = str;
    }

    public void setCancel(String str) {
        cancel = str;
    }

    public void setCancelFoucs() {
        dialogCancel.setTextColor(mContext.getResources().getColor(R.color.wbvideoapp_dialog_focus));
    }

    public void setCancelVisibility() {
        dialogCancel.setVisibility(View.VISIBLE);
    }

    public void setCancelInVisibility() {
        dialogCancel.setVisibility(View.INVISIBLE);
    }

    public void setCancelGone() {
        dialogCancel.setVisibility(View.GONE);
    }

    public void setEnsureVisibility() {
        dialogEnsure.setVisibility(View.VISIBLE);
    }

    public void setEureInVisibility() {
        dialogEnsure.setVisibility(View.INVISIBLE);
    }

    public void setEureGone() {
        dialogEnsure.setVisibility(View.GONE);
    }

    public void setLayoutGone() {
        llButton.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
            setTextViewTxt(dialogTitle, title);
        }

        if (TextUtils.isEmpty(cancel)) {
            // An empty or null label falls back to a resource string, and that fallback is written
            // back into the field.
            cancel = mContext.getString(R.string.wbvideoapp_common_dialog_cancle);
        }
        if (TextUtils.isEmpty(ensure)) {
            ensure = mContext.getString(R.string.wbvideoapp_common_dialog_sure);
        }

        setTextViewTxt(dialogCancel, cancel);
        setTextViewTxt(dialogEnsure, ensure);

        // Listeners are attached again on every show(); a button whose listener was never set just
        // closes the dialog through onClickListenerDismiss.
        setButtonOnClickListener(dialogCancel, this.onCancelClickListener);
        setButtonOnClickListener(dialogEnsure, this.onEnsureClickListener);
        super.show();
    }

    protected void setButtonOnClickListener(TextView button, View.OnClickListener onClickListener) {
        if (button == null) {
            return;
        }

        button.setOnClickListener(onClickListener != null ? onClickListener : onClickListenerDismiss);
    }

    protected void setTextViewTxt(TextView view, String str) {
        if (view == null) {
            return;
        }

        view.setText(TextUtils.isEmpty(str) ? "" : str);
    }


    /**
     * ButterKnife looks these numeric ids up in the layout set by the constructors.
     */
    @BindView(5594)
    TextView dialogTitle;
    @BindView(5587)
    Button dialogCancel;
    @BindView(5588)
    Button dialogEnsure;
    @BindView(5593)
    Button dialogThree;
    @BindView(5965)
    LinearLayout llButton;
    @BindView(7216)
    View view_id;

    private String title;
    private String cancel;
    private String ensure;

    private final Context mContext;
    private View.OnClickListener onCancelClickListener;
    private View.OnClickListener onEnsureClickListener;
    /**
     * Used for either button when no listener was given: it logs the click and dismisses the
     * dialog.
     */
    private final View.OnClickListener onClickListenerDismiss = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            dismiss();
        }
    };
}
