/*
 * Deletes a user's CALL_DETAIL rows through CallRecordTables, which creates the table first when
 * absent.
 */
package com.db.helper;

/**
 * Operates on the call centre's cached call details.
 */
public class CallDetailDaoOperate {

    /** Drops the rows stored for this user. */
    public static void deleteByUserId(String userId) {
        CallRecordTables.deleteByUserId(CallRecordTables.CALL_DETAIL, userId);
    }
}
