/*
 * Loads every NoticeDetail from the session, opened on demand with the context, sorted by SortId
 * descending and copied into a new ArrayList.
 */
package com.db.helper;

import android.content.Context;

import com.db.dao.NoticeDetail;
import com.db.dao.gen.NoticeDetailDao;

import java.util.ArrayList;

/**
 * Reads the stored notices.
 */
public class NoticeOperate {

    /** All notices, highest sortId first. */
    public static ArrayList<NoticeDetail> queryAll(Context context) {
        return new ArrayList<>(DbManager.getInstance(context).getDaoSession().getNoticeDetailDao()
                .queryBuilder().orderDesc(NoticeDetailDao.Properties.SortId).list());
    }
}
