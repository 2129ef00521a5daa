/*
 * Thin wrappers over CollegeDetailIsLikeDao from the open session: insert writes one like, and
 * queryLimitByCondition runs the given conditions and copies the result into a new ArrayList.
 */
package com.db.helper;

import com.db.dao.CollegeDetailIsLike;
import com.db.dao.gen.CollegeDetailIsLikeDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;

/**
 * Stores and finds the likes given to business-college articles (the database must be open:
 * DbManager.init).
 */
public class CollegeDetailIsLikeOperate {

    private static CollegeDetailIsLikeDao dao() {
        return DbManager.getInstance().getDaoSession().getCollegeDetailIsLikeDao();
    }

    public static void insert(CollegeDetailIsLike like) {
        dao().insert(like);
    }

    /** The likes that meet every condition. */
    public static ArrayList<CollegeDetailIsLike> queryLimitByCondition(WhereCondition condition, WhereCondition... more) {
        // where joins condition and more with AND; an empty more leaves condition alone.
        return new ArrayList<>(dao().queryBuilder().where(condition, more).list());
    }
}
