/*
 * Narrows the generic page configuration to the extended member list page's view and presenter
 * types.
 */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.contract.MemberListMoreContract;

public interface MemberListMoreConfig extends PageBaseConfig<MemberListMoreContract.View, MemberListMoreContract.Presenter> {
    MemberListMoreContract.View getConfigView();

    void setPresenter(MemberListMoreContract.Presenter presenter);
}
