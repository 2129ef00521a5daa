/*
 * Builds its views from a layout in onCreate and decodes the picture straight from the file path
 * on the UI thread. The listener is read only when an event happens, so it can be set before or
 * after show.
 */
package com.dortefen.smarthousekeeping.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dortefen.smarthousekeeping.R;

/**
 * The home screen's ad pop-up: the downloaded picture, which the user taps or closes (the close
 * button only when the server asks for it). The listener hears the tap and every dismissal.
 */
public class ActivityEntryDialog extends Dialog {
    private final String picPath;
    private final boolean showClose;
    private OnDialogListener listener;

    public ActivityEntryDialog(Activity activity, String picPath, boolean showClose) {
        super(activity, R.style.DialogWithAnim);
        this.picPath = picPath;
        this.showClose = showClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_entry);
        ImageView pic = findViewById(R.id.iv_activity_entry_pic);
        // decodeFile returns null for a missing or unreadable file, which leaves the picture
        // blank.
        pic.setImageBitmap(BitmapFactory.decodeFile(picPath));
        // A tap reports to the listener but does not close the dialog; closing it is left to the
        // listener.
        pic.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPicClick();
            }
        });
        View close = findViewById(R.id.iv_activity_entry_close);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dismiss());
        // super is needed because this class's own setOnDismissListener takes a different listener
        // type and only stores it.
        super.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void setOnDismissListener(OnDialogListener listener) {
        this.listener = listener;
    }

    public interface OnDialogListener {
        void onPicClick();

        void onDismiss();
    }
}
