// Stand-in for the IM SDK's contact (com.common.gmacs, not served): a user in the contact list.
package com.common.gmacs.parse.contact;

public class Contact extends UserInfo {
    public Contact(String userId, int userSource, String userName) {
        super(userId, userSource, userName);
    }
}
