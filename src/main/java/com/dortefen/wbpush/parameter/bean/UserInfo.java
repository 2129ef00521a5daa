/*
 * Immutable user id and source pair that compares by value.
 */
package com.dortefen.wbpush.parameter.bean;

import android.text.TextUtils;

public class UserInfo {
    private final String userid;
    private final String source;

    public UserInfo(String userid, String source) {
        this.userid = userid;
        this.source = source;
    }

    public String getUserid() {
        return userid;
    }

    public String getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UserInfo)) {
            return false;
        }
        UserInfo other = (UserInfo) o;
        // TextUtils.equals treats two nulls as equal, so (null, null) equals (null, null).
        return TextUtils.equals(userid, other.userid) && TextUtils.equals(source, other.source);
    }

    @Override
    public int hashCode() {
        // Matches equals: null parts count as 0, e.g. both null gives 0, and equal pairs always
        // hash alike, as hash sets need.
        return (userid == null ? 0 : userid.hashCode()) * 31 + (source == null ? 0 : source.hashCode());
    }
}
