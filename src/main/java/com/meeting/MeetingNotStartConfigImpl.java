/*
 * Serves the not-started page's config: getConfigView always answers null, and setPresenter stores
 * whatever presenter the SDK passes, overwriting the previous one.
 */
package com.meeting;

import com.dortefen.lbg.meeting.api.config.MeetingNotStartConfig;
import com.dortefen.lbg.meeting.api.contract.MeetingNotStartContract;

/**
 * The app's config for the meeting SDK's the page of a meeting that has not started: the SDK's own view, and the presenter it hands in.
 */
public class MeetingNotStartConfigImpl implements MeetingNotStartConfig {

    private MeetingNotStartContract.Presenter mPresenter;

    @Override
    public MeetingNotStartContract.View getConfigView() {
        return null;
    }

    @Override
    public void setPresenter(MeetingNotStartContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
