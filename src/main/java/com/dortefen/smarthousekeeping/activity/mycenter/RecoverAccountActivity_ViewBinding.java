/*
 * Assigns RecoverAccountActivity's two Button fields by looking up their ids in a source view, and
 * sets them back to null on unbind. The one-argument constructor uses the activity window's decor
 * view as that source. findRequiredViewAsType fails if an id is absent or is not a Button.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;

/**
 * 绑定控件
 *
 */
public class RecoverAccountActivity_ViewBinding implements Unbinder {
    private RecoverAccountActivity target;

    public RecoverAccountActivity_ViewBinding(RecoverAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecoverAccountActivity_ViewBinding(RecoverAccountActivity target, View source) {
        this.target = target;

        target.recoverAccount = Utils.findRequiredViewAsType(source, R.id.btn_recover_account, "field 'recoverAccount'", Button.class);
        target.notRecoverAccount =  Utils.findRequiredViewAsType(source, R.id.btn_not_recover_account, "field 'notRecoverAccount'", Button.class);
    }

    /**
     * 解绑
     *
     */
    @Override
    public void unbind() {
        RecoverAccountActivity target = this.target;
        // Unbinding works once only; target is cleared on the next line, so a second call lands
        // here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recoverAccount = null;
        target.notRecoverAccount = null;
    }
}
