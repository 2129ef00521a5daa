/*
 * Checks, adds and removes blacklist entries for a chat contact by passing each request straight
 * to the asynchronous methods of the ContactsManager singleton. Results come back only through the
 * supplied callbacks, and this class keeps no state of its own.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import android.app.Activity;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.ContactsManager;
import com.dortefen.smarthousekeeping.hychat.contract.BlackListContract;

/**
 * desc: 黑名单
 */

public class BlackListModelImpl implements BlackListContract.IModel {

    /**
     * Each of the three calls identifies the contact by its id together with its source, because
     * the SDK methods take both values.
     */
    @Override
    public void isBlacked(String contactId, int source, ContactsManager.IsBlackedCb isBlackedCb) {
        ContactsManager.getInstance().isBlackedAsync(contactId, source, isBlackedCb);
    }

    @Override
    public void addBlackList(Activity activity, String contactId, final int contactSource, final ClientManager.CallBack cb) {
        ContactsManager.getInstance().addBlackListAsync(contactId, contactSource, cb);
    }

    @Override
    public void deleteBlackList(String contactId, int contactSource, ClientManager.CallBack callBack) {
        ContactsManager.getInstance().deleteBlackListAsync(contactId, contactSource, callBack);
    }
}
