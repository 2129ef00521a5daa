/*
 * Deletes a user's CONTACT_REMARK rows through CallRecordTables, which creates the table first
 * when absent.
 */
package com.db.helper;

/**
 * Operates on the remarks written on contacts.
 */
public class ContactRemarkDaoOperate {

    /** Drops the rows stored for this user. */
    public static void deleteByUserId(String userId) {
        CallRecordTables.deleteByUserId(CallRecordTables.CONTACT_REMARK, userId);
    }
}
