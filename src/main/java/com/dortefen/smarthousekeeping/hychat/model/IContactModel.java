/*
 * Contract for loading a user's profile by id and source through GetUserInfoCallBack.
 */
package com.dortefen.smarthousekeeping.hychat.model;

import com.dortefen.smarthousekeeping.hychat.model.callback.GetUserInfoCallBack;

public interface IContactModel {
    void getUserInfo(String userId, int userSource, GetUserInfoCallBack callBack);
}
