/*
 * Shows one network picture in a dialog built from the saas_dialog_pic layout. The two addresses
 * are fixed at construction and are read only in onCreate and in the picture's click listener.
 * show reports the dialog to SHomeDialogHelper once the window is up. Both click listeners set in
 * onCreate end in dismiss.
 */
package com.soldavik.saas.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.soldavik.saas.R;
import com.soldavik.saas.utils.SHomeDialogHelper;
import com.soldavik.saas.utils.SRouterUtils;
import com.utils.GlideUtils;

/**
 * The home's pop-up ad: its picture opens the ad's page and closes the dialog; the close button
 * only closes it. Switching the home's tab closes it too.
 */
public class PicDialog extends Dialog {

    private final String mPicUrl;
    private final String mJumpUrl;

    public PicDialog(Context context, String picUrl, String jumpUrl) {
        super(context);
        mPicUrl = picUrl;
        mJumpUrl = jumpUrl;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so the helper is told about a dialog that is already on screen.
        SHomeDialogHelper.getInstance().onDialogShow(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saas_dialog_pic);
        ImageView picture = findViewById(R.id.iv_pic_dialog_picture);
        // The load starts in onCreate, which runs the first time the dialog is shown, so nothing
        // is fetched for a dialog that is built but never shown.
        GlideUtils.loadNetworkImage(getContext(), picture, mPicUrl);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens mJumpUrl with the dialog's context, which dismiss
                // does not clear.
                dismiss();
                SRouterUtils.openWebPage(getContext(), mJumpUrl);
            }
        });
        findViewById(R.id.tv_pic_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
