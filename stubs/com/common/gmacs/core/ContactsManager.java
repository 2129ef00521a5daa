// Stand-in for the IM SDK's contacts (com.common.gmacs, not served): known users' info and the black
// list, in memory. Callbacks run on the main thread.
package com.common.gmacs.core;

import com.common.gmacs.parse.contact.Contact;
import com.common.gmacs.parse.contact.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsManager {
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Set<String> blackList = new HashSet<>();
    private final List<ContactsChangeCb> changeCbs = new ArrayList<>();

    public static ContactsManager getInstance() {
        return WChatClient.at(0).getContactsManager();
    }

    private static String key(String id, int source) {
        return id + "@" + source;
    }

    /** Stores a user's info, as the server's user lookup would; contact listeners hear of a new one. */
    public void putUserInfo(UserInfo info) {
        final List<ContactsChangeCb> copy;
        synchronized (this) {
            if (users.put(key(info.mUserId, info.mUserSource), info) != null) {
                return;
            }
            copy = new ArrayList<>(changeCbs);
        }
        final List<Contact> added = Collections.singletonList(
                new Contact(info.mUserId, info.mUserSource, info.mUserName));
        WChatClient.runOnMain(() -> {
            for (ContactsChangeCb cb : copy) {
                cb.onContactsChanged(added, Collections.<Contact>emptyList());
            }
        });
    }

    public void getUserInfoAsync(String id, int source, final GetUserInfoCb cb) {
        final UserInfo info;
        synchronized (this) {
            info = users.get(key(id, source));
        }
        WChatClient.runOnMain(() -> cb.done(info == null ? 1 : 0, info == null ? "user not found" : "", info));
    }

    synchronized boolean isBlacked(String id, int source) {
        return blackList.contains(key(id, source));
    }

    public void isBlackedAsync(String id, int source, final IsBlackedCb cb) {
        final boolean blacked;
        synchronized (this) {
            blacked = blackList.contains(key(id, source));
        }
        WChatClient.runOnMain(() -> cb.done(0, "", blacked ? 1 : 0));
    }

    public void addBlackListAsync(String id, int source, final ClientManager.CallBack cb) {
        synchronized (this) {
            blackList.add(key(id, source));
        }
        WChatClient.runOnMain(() -> cb.done(0, ""));
    }

    public void deleteBlackListAsync(String id, int source, final ClientManager.CallBack cb) {
        synchronized (this) {
            blackList.remove(key(id, source));
        }
        WChatClient.runOnMain(() -> cb.done(0, ""));
    }

    public synchronized void regContactsChangeCb(ContactsChangeCb cb) {
        if (!changeCbs.contains(cb)) {
            changeCbs.add(cb);
        }
    }

    public interface GetUserInfoCb {
        void done(int errorCode, String errorMessage, UserInfo userInfo);
    }

    public interface IsBlackedCb {
        void done(int errorCode, String errorMessage, int isBlacked);
    }

    public interface ContactsChangeCb {
        void onContactsChanged(List<Contact> addedContacts, List<Contact> removedContacts);
    }
}
