/*
 * Every call fetches FootmarkEntityDao from DbManager, opening the database on first use with the
 * given context. Rows are inserted or replaced by key, updated, deleted by condition, or listed
 * either whole or a page at a time sorted by TraceTime descending.
 */
package com.db.helper;

import android.content.Context;

import com.db.dao.FootmarkEntity;
import com.db.dao.gen.FootmarkEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;

/**
 * Reads and writes visitor footprints.
 */
public class FootmarkDaoOperate {

    private static FootmarkEntityDao dao(Context context) {
        return DbManager.getInstance(context).getDaoSession().getFootmarkEntityDao();
    }

    /** Inserts the footprint, replacing a stored one with the same id. */
    public static void insert(Context context, FootmarkEntity entity) {
        dao(context).insertOrReplace(entity);
    }

    public static void updateData(Context context, FootmarkEntity entity) {
        // update finds the row by the entity's key, so the entity must already have one.
        dao(context).update(entity);
    }

    public static void deleteByCondition(Context context, WhereCondition condition) {
        // The bulk delete leaves cached entities of the deleted rows in greenDAO's identity scope;
        // detachAll then empties that cache so later loads do not return them.
        dao(context).queryBuilder().where(condition).buildDelete().executeDeleteWithoutDetachingEntities();
        dao(context).detachAll();
    }

    /** All rows that meet every condition, in the order they were stored. */
    public static ArrayList<FootmarkEntity> queryByCondition(Context context, WhereCondition condition,
                                                             WhereCondition... more) {
        return new ArrayList<>(dao(context).queryBuilder().where(condition, more).list());
    }

    /** One page of the rows that meet every condition, newest trace first. */
    public static ArrayList<FootmarkEntity> queryByCondition(Context context, int offset, int limit,
                                                             WhereCondition condition, WhereCondition... more) {
        // E.g. offset 20 and limit 10 give the 21st to 30th newest matches; greenDAO applies an
        // offset only together with a limit.
        QueryBuilder<FootmarkEntity> qb = dao(context).queryBuilder().where(condition, more)
                .orderDesc(FootmarkEntityDao.Properties.TraceTime)
                .offset(offset).limit(limit);
        return new ArrayList<>(qb.list());
    }
}
