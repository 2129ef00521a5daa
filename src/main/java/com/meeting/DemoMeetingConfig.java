/*
 * Answers the meeting SDK's config queries with fixed values: null for both views and false for
 * the report flag. Because none of these answers depends on the context or on call order, the SDK
 * may ask at any time. The presenter it hands in is kept in mPresenter.
 */
package com.meeting;

import android.content.Context;
import android.view.View;

import com.dortefen.lbg.meeting.api.config.MeetingConfig;
import com.dortefen.lbg.meeting.api.contract.MeetingContract;

/**
 * The app's config for the meeting page: the SDK's own view, no cover and no report button.
 */
public class DemoMeetingConfig implements MeetingConfig {

    private MeetingContract.Presenter mPresenter;

    @Override
    public MeetingContract.View getConfigView() {
        return null;
    }

    @Override
    public View getMeetingCoverView(Context context) {
        return null;
    }

    @Override
    public boolean getMeetingReport() {
        return false;
    }

    @Override
    public void setPresenter(MeetingContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
