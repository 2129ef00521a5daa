/*
 * Appends each event map as one APP_LOG_DETAIL row holding its Gson JSON and the current time in
 * milliseconds, through the shared database, which creates the table first when absent.
 */
package com.db.helper;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stores the events that the app's pages count (key/value pairs), one row each.
 */
public class AppLogDetailDaoOperate {

    public static void sendLogEnent(Map<String, ?> event) {
        CallRecordTables.db().execSQL("INSERT INTO " + CallRecordTables.APP_LOG_DETAIL + " (TIME, DATA) VALUES (?, ?)",
                new Object[]{System.currentTimeMillis(), new Gson().toJson(event)});
    }
}
