/*
 * Deletes a user's CALL_LIST rows through CallRecordTables, which creates the table first when
 * absent.
 */
package com.db.helper;

/**
 * Operates on the call centre's cached call list.
 */
public class CallListDaoOperate {

    /** Drops the rows stored for this user. */
    public static void deleteByUserId(String userId) {
        CallRecordTables.deleteByUserId(CallRecordTables.CALL_LIST, userId);
    }
}
