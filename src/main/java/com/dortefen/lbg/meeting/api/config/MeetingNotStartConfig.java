/*
 * Narrows the generic page configuration to the not-started meeting page's view and presenter
 * types.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MeetingNotStartContract;

public interface MeetingNotStartConfig extends PageBaseConfig<MeetingNotStartContract.View, MeetingNotStartContract.Presenter> {
    MeetingNotStartContract.View getConfigView();

    void setPresenter(MeetingNotStartContract.Presenter presenter);
}
