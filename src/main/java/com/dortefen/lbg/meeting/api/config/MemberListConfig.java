/*
 * Narrows the generic page configuration to the member list page's view and presenter types.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MemberListContract;

public interface MemberListConfig extends PageBaseConfig<MemberListContract.View, MemberListContract.Presenter> {
    MemberListContract.View getConfigView();

    void setPresenter(MemberListContract.Presenter presenter);
}
