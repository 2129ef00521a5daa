/* Stand-in (in-house video-meeting SDK, not served): the view and presenter of one meeting page. */
package com.dortefen.lbg.meeting.api.contract;

import com.dortefen.lbg.meeting.api.view.IView;

public interface MeetingNotStartContract {
    interface View extends IView {
    }

    interface Presenter {
    }
}
