/* Stand-in (in-house video-meeting SDK, not served): the meeting servers' environments. */
package com.dortefen.lbg.meeting.api;

public enum Environment {
    FORMAL_ENVIRONMENT, INTEG_ENVIRONMENT, TEST_ENVIRONMENT
}
