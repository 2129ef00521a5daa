/* Stand-in (in-house video-meeting SDK, not served): a page config hands its view and takes the page's presenter. */
package com.dortefen.lbg.meeting.api.config;

import com.dortefen.lbg.meeting.api.view.IView;

public interface PageBaseConfig<V extends IView, P> {
    V getConfigView();

    void setPresenter(P presenter);
}
