/*
 * Maps NoticeDetail objects to the NOTICE_DETAIL table through greenDAO's AbstractDao, which calls
 * bindValues for writes and readKey or readEntity for reads. All the methods share one positional
 * layout: Properties ordinal n is cursor offset n and bind index n+1, in CREATE TABLE order. The
 * key and the three text columns are nullable and handled with null checks, while CONTENT_TYPE,
 * IS_READED and SORT_ID hold primitives in NOT NULL columns that are always bound and read
 * directly.
 */
package com.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.db.dao.NoticeDetail;

/**
 * DAO for table "NOTICE_DETAIL", written as greenDAO's generator writes it (no generator runs in this
 * build).
 */
public class NoticeDetailDao extends AbstractDao<NoticeDetail, Long> {

    public static final String TABLENAME = "NOTICE_DETAIL";

    /**
     * Properties of entity NoticeDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, column _id: the key read by readKey and getKey and written by
         * updateKeyAfterInsert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Describe = new Property(2, String.class, "describe", false, "DESCRIBE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentType = new Property(4, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property IsReaded = new Property(5, int.class, "isReaded", false, "IS_READED");
        /**
         * SORT_ID holds a primitive long and is read with getLong, so it keeps the full 64-bit
         * range, unlike the two int columns before it.
         */
        public final static Property SortId = new Property(6, long.class, "sortId", false, "SORT_ID");
    }


    public NoticeDetailDao(DaoConfig config) {
        super(config);
    }

    public NoticeDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three NOT NULL columns match the primitive properties, which bindValues binds on
        // every call.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT," +
                "\"DESCRIBE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"CONTENT_TYPE\" INTEGER NOT NULL," +
                "\"IS_READED\" INTEGER NOT NULL," +
                "\"SORT_ID\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeDetail entity) {
        // Resets the parameters to NULL so skipped nullable text fields store NULL instead of a
        // value left from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        // Without an id, parameter 1 stays NULL and SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(3, describe);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        // Indexes 5 to 7 are bound on every call because their getters return primitives; an
        // isReaded of 0 is stored as 0, never as NULL.
        stmt.bindLong(5, entity.getContentType());
        stmt.bindLong(6, entity.getIsReaded());
        stmt.bindLong(7, entity.getSortId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeDetail entity) {
        // Same bindings as the overload above, for the platform SQLiteStatement; both must keep
        // the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(3, describe);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getContentType());
        stmt.bindLong(6, entity.getIsReaded());
        stmt.bindLong(7, entity.getSortId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoticeDetail readEntity(Cursor cursor, int offset) {
        // Example with offset 0: a row (5, 'T', NULL, 'C', 1, 0, 900) builds id 5, title 'T',
        // describe null, content 'C', contentType 1, isReaded 0 and sortId 900.
        NoticeDetail entity = new NoticeDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.getInt(offset + 4),
            cursor.getInt(offset + 5),
            cursor.getLong(offset + 6)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeDetail entity, int offset) {
        // In-place counterpart of the constructor path; both must read the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescribe(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentType(cursor.getInt(offset + 4));
        entity.setIsReaded(cursor.getInt(offset + 5));
        entity.setSortId(cursor.getLong(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(NoticeDetail entity, long rowId) {
        // Writes the insert's rowid into the entity, which equals _id because that column is
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoticeDetail entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoticeDetail entity) {
        // True when the entity has an id, given by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
