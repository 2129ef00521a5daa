/*
 * Serves the member list's more panel config: getConfigView returns null on every call, and
 * setPresenter keeps the most recent presenter the SDK supplies.
 */
package com.meeting;

import com.dortefen.lbg.meeting.api.config.MemberListMoreConfig;
import com.dortefen.lbg.meeting.api.contract.MemberListMoreContract;

/**
 * The app's config for the meeting SDK's the member list's more panel: the SDK's own view, and the presenter it hands in.
 */
public class MemberListMoreImpl implements MemberListMoreConfig {

    private MemberListMoreContract.Presenter mPresenter;

    @Override
    public MemberListMoreContract.View getConfigView() {
        return null;
    }

    @Override
    public void setPresenter(MemberListMoreContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
