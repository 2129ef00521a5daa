/*
 * Names the app's plain SQL tables and opens them: every db() call runs CREATE TABLE IF NOT EXISTS
 * for all four before returning the greenDAO session's database, so callers never meet a missing
 * table.
 */
package com.db.helper;

import org.greenrobot.greendao.database.Database;

/**
 * The app's own tables for the call centre's cached records and the contact remarks, and the app's
 * event log; kept beside the greenDAO ones in "merchant.db".
 */
final class CallRecordTables {

    static final String CALL_DETAIL = "CALL_DETAIL";
    static final String CALL_LIST = "CALL_LIST";
    static final String CONTACT_REMARK = "CONTACT_REMARK";
    static final String APP_LOG_DETAIL = "APP_LOG_DETAIL";

    private CallRecordTables() {
    }

    /**
     * Needs DbManager.init to have run first, since getInstance() returns null before it.
     */
    static Database db() {
        Database db = DbManager.getInstance().getDaoSession().getDatabase();
        for (String table : new String[]{CALL_DETAIL, CALL_LIST, CONTACT_REMARK}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID TEXT, DATA TEXT)");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + APP_LOG_DETAIL
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, TIME INTEGER, DATA TEXT)");
        return db;
    }

    static void deleteByUserId(String table, String userId) {
        // userId goes in as a bind parameter, while table is joined into the SQL text, so only the
        // constant names above belong there.
        db().execSQL("DELETE FROM " + table + " WHERE USER_ID = ?", new Object[]{userId});
    }
}
