/*
 * Holds static bodies for two MeetingConfig methods: getConfigView returns the typed config view,
 * and setPresenter casts an untyped presenter to MeetingContract.Presenter before passing it on.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MeetingContract;
import com.dortefen.lbg.meeting.api.view.IView;

public final /* synthetic */ class MeetingConfig$_CC {
    public static IView $default$getConfigView(MeetingConfig _this) {
        return _this.getConfigView();
    }

    public static void $default$setPresenter(MeetingConfig _this, Object presenter) {
        _this.setPresenter((MeetingContract.Presenter) presenter);
    }
}
