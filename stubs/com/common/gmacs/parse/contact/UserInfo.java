// Stand-in for the IM SDK's user info (com.common.gmacs, not served): a contact's id, source, name and avatar.
package com.common.gmacs.parse.contact;

import android.text.TextUtils;

public class UserInfo {
    public String mUserId;
    public int mUserSource;
    public String mUserName;
    public String mRemarkName;
    public String mAvatar;
    public String mBusinessTag;

    public UserInfo() {
    }

    public UserInfo(String userId, int userSource, String userName) {
        mUserId = userId;
        mUserSource = userSource;
        mUserName = userName;
    }

    /** The remark name when one is set, else the user name, else the id. */
    public String getNameToShow() {
        if (!TextUtils.isEmpty(mRemarkName)) {
            return mRemarkName;
        }
        return TextUtils.isEmpty(mUserName) ? mUserId : mUserName;
    }

    public String getBusinessTag() {
        return mBusinessTag;
    }

    public String getAvatar() {
        return mAvatar;
    }
}
