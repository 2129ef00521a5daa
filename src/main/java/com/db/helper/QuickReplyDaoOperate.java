/*
 * Works on QuickReplyEntityDao from the session DbManager.init opened: getAllList returns every
 * row, and deleteById removes one row by key.
 */
package com.db.helper;

import com.db.dao.QuickReplyEntity;
import com.db.dao.gen.QuickReplyEntityDao;

import java.util.List;

/**
 * Reads and deletes quick-reply texts (the database must be open: DbManager.init).
 */
public class QuickReplyDaoOperate {

    private static QuickReplyEntityDao dao() {
        return DbManager.getInstance().getDaoSession().getQuickReplyEntityDao();
    }

    /** All texts in the order they were stored. */
    public static List<QuickReplyEntity> getAllList() {
        return dao().loadAll();
    }

    public static void deleteById(Long id) {
        // A null id is ignored instead of being passed to deleteByKey.
        if (id != null) {
            dao().deleteByKey(id);
        }
    }
}
