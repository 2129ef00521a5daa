/* Stand-in (in-house video-meeting SDK, not served): the base of a meeting page's view. */
package com.dortefen.lbg.meeting.api.view;

public interface IView {
}
