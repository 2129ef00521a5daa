/*
 * Adds nothing of its own; the subclass and the empty listener interface let the video pages use
 * this package's names for the shared sheet.
 */
package com.dortefen.smarthousekeeping.video.ui.dialog;

import android.content.Context;

/**
 * The video pages' bottom notice: the app's {@link com.view.dialog.CommonBottomSheet}.
 */
public class CommonBottomSheet extends com.view.dialog.CommonBottomSheet {

    public CommonBottomSheet(Context context) {
        super(context);
    }

    public interface OnBottomSheetClickListener extends com.view.dialog.CommonBottomSheet.OnBottomSheetClickListener {
    }
}
