/*
 * Stores the given UserInfo without copying or checking it; getUserInfo returns that very object,
 * which may be null.
 */
package com.dortefen.smarthousekeeping.hychat.entity.wrapper;

import com.common.gmacs.parse.contact.UserInfo;

/** A peer's user info of the IM client for the chat screen. */
public class UserInfoWrapper {
    private final UserInfo userInfo;

    public UserInfoWrapper(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
