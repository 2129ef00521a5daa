/*
 * Fills CancelAccountActivity's two view fields by looking up required views of the expected types
 * under a root view. unbind nulls those fields and the stored target, and a second call throws.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
    private CancelAccountActivity target;

    public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    public CancelAccountActivity_ViewBinding(CancelAccountActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.tb_cancel_account_title, "field 'titleBar'", TitleBar.class);
        target.cancelAccount = Utils.findRequiredViewAsType(source, R.id.btn_agree_cancel_account, "field 'cancelAccount'", Button.class);
    }

    @Override
    public void unbind() {
        CancelAccountActivity target = this.target;
        // The target is nulled on the first unbind, which makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.cancelAccount = null;
    }
}
