/*
 * Serves the member list's config: getConfigView returns null every time, and setPresenter holds
 * the last presenter passed in.
 */
package com.meeting;

import com.dortefen.lbg.meeting.api.config.MemberListConfig;
import com.dortefen.lbg.meeting.api.contract.MemberListContract;

/**
 * The app's config for the meeting SDK's the member list: the SDK's own view, and the presenter it hands in.
 */
public class MemberListImpl implements MemberListConfig {

    private MemberListContract.Presenter mPresenter;

    @Override
    public MemberListContract.View getConfigView() {
        return null;
    }

    @Override
    public void setPresenter(MemberListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
