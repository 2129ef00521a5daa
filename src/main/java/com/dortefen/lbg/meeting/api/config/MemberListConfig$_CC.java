/*
 * Holds static bodies for two MemberListConfig methods: getConfigView returns the typed config
 * view, and setPresenter casts an untyped presenter to MemberListContract.Presenter before
 * delegating.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MemberListContract;
import com.dortefen.lbg.meeting.api.view.IView;

public final /* synthetic */ class MemberListConfig$_CC {
    public static IView $default$getConfigView(MemberListConfig _this) {
        return _this.getConfigView();
    }

    public static void $default$setPresenter(MemberListConfig _this, Object presenter) {
        _this.setPresenter((MemberListContract.Presenter) presenter);
    }
}
