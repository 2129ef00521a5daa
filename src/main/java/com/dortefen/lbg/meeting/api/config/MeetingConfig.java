/*
 * Narrows the generic page configuration to meeting view and presenter types, and adds a
 * context-built cover view and an in-meeting report flag.
 */
package com.dortefen.lbg.meeting.api.config;

import android.content.Context;
import android.view.View;

import com.dortefen.lbg.meeting.api.contract.MeetingContract;

public interface MeetingConfig extends PageBaseConfig<MeetingContract.View, MeetingContract.Presenter> {
    MeetingContract.View getConfigView();

    View getMeetingCoverView(Context context);

    /**
     * 会议内状态上报
     */
    boolean getMeetingReport();

    void setPresenter(MeetingContract.Presenter presenter);
}
