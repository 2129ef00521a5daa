/*
 * Lazily created singleton that fetches a contact's user info from the chat SDK. It reports the
 * outcome both on the default EventBus and to the caller's callback. init registers the instance
 * as a ContactsManager contacts-change listener, and changes are only logged.
 */
package com.dortefen.smarthousekeeping.hychat.model.impl;

import android.util.Log;

import com.common.gmacs.core.ContactsManager;
import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.UserInfo;
import com.dortefen.smarthousekeeping.hychat.model.IContactModel;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetUserInfoCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactModel extends BaseModel implements IContactModel , ContactsManager.ContactsChangeCb {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed object to
     * other threads.
     */
    private volatile static ContactModel instance;

    private ContactModel() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static ContactModel getInstance() {
        if (instance == null) {
            synchronized (ContactModel.class) {
                if (instance == null) {
                    instance = new ContactModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void getUserInfo(final String contactId, final int source, final GetUserInfoCallBack callBack) {
        ContactsManager.getInstance().getUserInfoAsync(contactId, source, new ContactsManager.GetUserInfoCb() {

            @Override
            public void done(int code, String msg, UserInfo ui) {
                // Success needs both a zero code and non-null info. A zero code with null info
                // takes the error branch.
                if (code == 0 && ui != null) {
                    EventBus.getDefault().post(ui);
                    callBack.onSuccess(ui);
                } else {
                    // On failure the SDK message string is posted instead of a UserInfo, so
                    // subscribers can tell the outcomes apart by event type. The callback gets a
                    // fixed error text.
                    EventBus.getDefault().post(msg);
                    callBack.onError("userinfo is null");
                }
            }
        });
    }

    @Override
    public void onContactsChanged(List<Contact> addedContacts, List<Contact> removedContacts) {
        Log.d(TAG, "onContactsChanged start");
    }

    @Override
    public void init() {
        ContactsManager.getInstance().regContactsChangeCb(this);
    }

    @Override
    public void destroy() {

    }
}
