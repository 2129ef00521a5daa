/*
 * Maps SystemNotificationDetial entities to rows of one SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long held in the _id column. createTable and dropTable manage
 * the schema. The two bindValues methods copy an entity into a prepared statement, and readKey and
 * the readEntity methods copy a cursor row back out. All of them share one column layout:
 * Properties ordinal n is cursor column offset + n and bind slot n + 1. After an insert,
 * updateKeyAfterInsert writes the new row id into the entity, so getKey and hasKey see it from
 * then on.
 */
package com.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.db.dao.SystemNotificationDetial;

/**
 * DAO for table "SYSTEM_NOTIFICATION_DETIAL", written as greenDAO's generator writes it (no generator runs in this
 * build).
 */
public class SystemNotificationDetialDao extends AbstractDao<SystemNotificationDetial, Long> {

    public static final String TABLENAME = "SYSTEM_NOTIFICATION_DETIAL";

    /**
     * Properties of entity SystemNotificationDetial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks id as the primary key, stored in the _id column;
         * every ordinal here must match the slot and column order used by the bind and read
         * methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * ContentType and IsReaded are primitive ints, so their columns are NOT NULL and are read
         * without a null check.
         */
        public final static Property ContentType = new Property(3, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property IsReaded = new Property(4, int.class, "isReaded", false, "IS_READED");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }


    public SystemNotificationDetialDao(DaoConfig config) {
        super(config);
    }

    public SystemNotificationDetialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there, so
        // calling it twice does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is an alias of SQLite's rowid, so an insert that leaves it
        // NULL gets a new id chosen by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_NOTIFICATION_DETIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"CONTENT_TYPE\" INTEGER NOT NULL," +
                "\"IS_READED\" INTEGER NOT NULL," +
                "\"TIME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_NOTIFICATION_DETIAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemNotificationDetial entity) {
        // The statement may be reused, and a null field skips its bind below; clearing first makes
        // that slot NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        // The two ints are always bound, which the NOT NULL columns rely on.
        stmt.bindLong(4, entity.getContentType());
        stmt.bindLong(5, entity.getIsReaded());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemNotificationDetial entity) {
        // Same bindings as the DatabaseStatement overload, for the Android SQLiteStatement path; a
        // column change must be made in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getContentType());
        stmt.bindLong(5, entity.getIsReaded());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset lets that block start later
        // in the row, e.g. offset 6 reads _id from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SystemNotificationDetial readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order of id, title, content, contentType, isReaded,
        // time; with offset 0, TIME comes from column 5.
        SystemNotificationDetial entity = new SystemNotificationDetial( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.getInt(offset + 3),
            cursor.getInt(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemNotificationDetial entity, int offset) {
        // Overwrites every field of an entity that already exists, using the same column layout as
        // the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentType(cursor.getInt(offset + 3));
        entity.setIsReaded(cursor.getInt(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(SystemNotificationDetial entity, long rowId) {
        // rowId is the rowid SQLite reports for the insert; storing it makes hasKey true
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemNotificationDetial entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemNotificationDetial entity) {
        // Unlike getKey, this reads the entity without a null check, so the entity must not be
        // null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that entities of this DAO may have their fields rewritten in place.
        return true;
    }

}
