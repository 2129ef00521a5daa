/*
 * Loads every SystemNotificationDetial from the session, opened on demand with the context,
 * ordered by the _id column descending and copied into a new ArrayList.
 */
package com.db.helper;

import android.content.Context;

import com.db.dao.SystemNotificationDetial;
import com.db.dao.gen.SystemNotificationDetialDao;

import java.util.ArrayList;

/**
 * Reads the stored system notifications.
 */
public class SystemNotificationOperate {

    /** All notifications, newest first. */
    public static ArrayList<SystemNotificationDetial> queryAll(Context context) {
        // Sorting by Id gives newest first as long as newer rows get larger ids.
        return new ArrayList<>(DbManager.getInstance(context).getDaoSession().getSystemNotificationDetialDao()
                .queryBuilder().orderDesc(SystemNotificationDetialDao.Properties.Id).list());
    }
}
