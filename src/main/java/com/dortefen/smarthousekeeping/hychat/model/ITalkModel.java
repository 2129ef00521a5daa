/*
 * Talk operations, each keyed by a user id and source; the draft setter also takes a draft type,
 * and getTalkByIdAsync reports through GetTalkByIdCallBack.
 */
package com.dortefen.smarthousekeeping.hychat.model;

import com.dortefen.smarthousekeeping.hychat.model.callback.GetTalkByIdCallBack;

public interface ITalkModel {

    void activeTalk(final String userId, final int userSource);

    void deactiveTalk(String userId, int userSource);

    void ackTalkShow(String userId, int userSource);

    void setDraftAsync(String userId, int userSource, int draftType, String draft);

    void getTalkByIdAsync(final String userId, final int userSource, final GetTalkByIdCallBack callBack);
}
