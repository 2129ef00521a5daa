/*
 * Serves the join page's config: getConfigView returns null on every call, and setPresenter keeps
 * the given presenter, replacing any earlier one.
 */
package com.meeting;

import com.dortefen.lbg.meeting.api.config.MeetingJoinConfig;
import com.dortefen.lbg.meeting.api.contract.MeetingJoinContract;

/**
 * The app's config for the meeting SDK's the page before joining: the SDK's own view, and the presenter it hands in.
 */
public class JoinConfig implements MeetingJoinConfig {

    private MeetingJoinContract.Presenter mPresenter;

    @Override
    public MeetingJoinContract.View getConfigView() {
        return null;
    }

    @Override
    public void setPresenter(MeetingJoinContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
