/*
 * Builds a DELETE on PHONE_LIST from a greenDAO WhereCondition: the condition writes its SQL text
 * with PHONE_LIST as the table prefix and hands over its values separately, so they bind as
 * parameters.
 */
package com.db.helper;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Operates on the cached legacy phone records (one row a call, CALL_TIME as yyyy-MM-dd HH:mm:ss).
 */
public class PhoneListDaoOperate {

    static final String PHONE_LIST = "PHONE_LIST";

    /** Deletes the rows that the condition selects; its values go in as parameters. */
    public static void deleteByCondition(Context context, WhereCondition condition) {
        Database db = CallRecordTables.db();
        // PHONE_LIST is not among the tables db() creates, so it is created here before the delete
        // can name it.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PHONE_LIST
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_ID TEXT, CALL_TIME TEXT, DATA TEXT)");
        StringBuilder where = new StringBuilder();
        condition.appendTo(where, PHONE_LIST);
        List<Object> values = new ArrayList<>();
        condition.appendValuesTo(values);
        db.execSQL("DELETE FROM " + PHONE_LIST + " WHERE " + where, values.toArray());
    }
}
