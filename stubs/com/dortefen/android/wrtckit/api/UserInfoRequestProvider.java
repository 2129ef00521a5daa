// Stand-in for the RTC kit's user-name hook (RTC engine, not served): the app names the peer.
package com.dortefen.android.wrtckit.api;

public interface UserInfoRequestProvider {
    void requestUserInfoAsync(String selfId, int selfSource, String otherId, int otherSource, GetUserInfoCb cb);

    interface GetUserInfoCb {
        void onGetUserInfo(String name);
    }
}
