/*
 * Narrows the generic page configuration to the join page's view and presenter types.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MeetingJoinContract;

public interface MeetingJoinConfig extends PageBaseConfig<MeetingJoinContract.View, MeetingJoinContract.Presenter> {
    MeetingJoinContract.View getConfigView();

    void setPresenter(MeetingJoinContract.Presenter presenter);
}
