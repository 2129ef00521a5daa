/*
 * Binds the dialog's title, three buttons, button row and one plain view to its fields by resource
 * id at construction, and sets them back to null in unbind.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.wbvideoandroidapp.commonbussiness.R;

public class CommonDialogView_ViewBinding implements Unbinder {
    private CommonDialogView target;

    public CommonDialogView_ViewBinding(CommonDialogView target) {
        // The one-argument form searches the dialog's window decor view, so the dialog's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CommonDialogView_ViewBinding(CommonDialogView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type, so a layout change breaks construction.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.dialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialogCancel'", Button.class);
        target.dialogEnsure = Utils.findRequiredViewAsType(source, R.id.dialog_ensure, "field 'dialogEnsure'", Button.class);
        target.dialogThree = Utils.findRequiredViewAsType(source, R.id.dialog_three, "field 'dialogThree'", Button.class);
        target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
        target.view_id = Utils.findRequiredView(source, R.id.view_id, "field 'view_id'");
    }

    @Override
    public void unbind() {
        CommonDialogView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.dialogCancel = null;
        target.dialogEnsure = null;
        target.dialogThree = null;
        target.llButton = null;
        target.view_id = null;
    }
}
