/*
 * Holds static bodies for two MemberListMoreConfig methods: getConfigView returns the typed config
 * view, and setPresenter casts an untyped presenter to MemberListMoreContract.Presenter before
 * delegating to the typed setter.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MemberListMoreContract;
import com.dortefen.lbg.meeting.api.view.IView;

public final /* synthetic */ class MemberListMoreConfig$_CC {
    public static IView $default$getConfigView(MemberListMoreConfig _this) {
        return _this.getConfigView();
    }

    public static void $default$setPresenter(MemberListMoreConfig _this, Object presenter) {
        _this.setPresenter((MemberListMoreContract.Presenter) presenter);
    }
}
