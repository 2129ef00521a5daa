/*
 * Holds static bodies for two MeetingNotStartConfig methods: getConfigView returns the typed
 * config view, and setPresenter casts an untyped presenter to MeetingNotStartContract.Presenter
 * before delegating to the typed setter.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MeetingNotStartContract;
import com.dortefen.lbg.meeting.api.view.IView;

public final /* synthetic */ class MeetingNotStartConfig$_CC {
    public static IView $default$getConfigView(MeetingNotStartConfig _this) {
        return _this.getConfigView();
    }

    public static void $default$setPresenter(MeetingNotStartConfig _this, Object presenter) {
        _this.setPresenter((MeetingNotStartContract.Presenter) presenter);
    }
}
