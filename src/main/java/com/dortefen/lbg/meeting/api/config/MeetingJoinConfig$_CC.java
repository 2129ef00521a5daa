/*
 * Holds static bodies for two MeetingJoinConfig methods: getConfigView returns the typed config
 * view, and setPresenter casts an untyped presenter to MeetingJoinContract.Presenter before
 * delegating.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MeetingJoinContract;
import com.dortefen.lbg.meeting.api.view.IView;

public final /* synthetic */ class MeetingJoinConfig$_CC {
    public static IView $default$getConfigView(MeetingJoinConfig _this) {
        return _this.getConfigView();
    }

    public static void $default$setPresenter(MeetingJoinConfig _this, Object presenter) {
        _this.setPresenter((MeetingJoinContract.Presenter) presenter);
    }
}
