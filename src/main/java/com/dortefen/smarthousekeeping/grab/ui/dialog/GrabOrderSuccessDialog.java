/*
 * Success notice built from four strings that are fixed at construction. onCreate inflates the
 * layout and fills the title and text. A button tap records the click, routes to the url when
 * there is one, tells the listener and then dismisses. A single framework dismiss listener,
 * installed in the constructor, forwards every dismissal to the listener's onDismiss, however the
 * dialog closes. So a button tap gives onConfirm followed by onDismiss.
 */
package com.dortefen.smarthousekeeping.grab.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dortefen.huangye.hrouter.HRouter;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Shown after a successful grab: the server's title and text, and a button that opens the
 * server's url through the router, as the grab action itself went. The listener hears every
 * dismissal, and the button tap before it.
 */
public class GrabOrderSuccessDialog extends Dialog {

    private final String mTitle;
    private final String mDesc;
    private final String mButtonTitle;
    private final String mUrl;
    /**
     * May stay null; both callbacks check it before use.
     */
    private OnDialogListener mListener;

    public GrabOrderSuccessDialog(Context context, String title, String desc, String buttonTitle, String url) {
        super(context);
        mTitle = title;
        mDesc = desc;
        mButtonTitle = buttonTitle;
        mUrl = url;
        // super is named because this class adds its own setOnDismissListener overload taking
        // OnDialogListener. The forwarder reads mListener only when the dismissal happens, so a
        // listener set after construction is still heard. Calling the framework
        // setOnDismissListener again would replace this forwarder and stop onDismiss.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
    }

    public void setOnDismissListener(OnDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_grab_order_success);
        ((TextView) findViewById(R.id.tv_grab_success_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tv_grab_success_desc)).setText(mDesc);
        TextView button = findViewById(R.id.tv_grab_success_button);
        // An empty or null title leaves the button text that the layout already has.
        if (!TextUtils.isEmpty(mButtonTitle)) {
            button.setText(mButtonTitle);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // With no url nothing is routed, but the listener is still told and the dialog
                // still closes.
                if (!TextUtils.isEmpty(mUrl)) {
                    HRouter.Companion.getINSTANCE().transfer(getContext(), Uri.parse(mUrl), null, -1, null, null);
                }
                // onConfirm runs before dismiss(), so the listener hears onConfirm first and then
                // onDismiss through the forwarder.
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public interface OnDialogListener {

        void onDismiss();

        void onConfirm();
    }
}
