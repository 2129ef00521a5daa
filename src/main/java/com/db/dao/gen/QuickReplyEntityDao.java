/*
 * Maps QuickReplyEntity objects, an id plus one message string, to the QUICK_REPLY_ENTITY table
 * for greenDAO's AbstractDao. bindValues writes the two fields into statement parameters 1 and 2,
 * readKey and readEntity read them back from cursor offsets offset+0 and offset+1, and
 * updateKeyAfterInsert stores the new row's id on the entity. Both columns are nullable, so each
 * value is bound only when set and read as null when the cursor holds NULL.
 */
package com.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.db.dao.QuickReplyEntity;

/**
 * DAO for table "QUICK_REPLY_ENTITY", written as greenDAO's generator writes it (no generator runs in this
 * build).
 */
public class QuickReplyEntityDao extends AbstractDao<QuickReplyEntity, Long> {

    public static final String TABLENAME = "QUICK_REPLY_ENTITY";

    /**
     * Properties of entity QuickReplyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 pairs with bind index 1 and cursor offset+0; Msg at ordinal 1 pairs with index
         * 2 and offset+1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg = new Property(1, String.class, "msg", false, "MSG");
    }


    public QuickReplyEntityDao(DaoConfig config) {
        super(config);
    }

    public QuickReplyEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY makes it the rowid, so a row inserted without an id gets one
        // from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"QUICK_REPLY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"MSG\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUICK_REPLY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickReplyEntity entity) {
        // Clears earlier bindings so a null msg stores NULL rather than a previous entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(2, msg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickReplyEntity entity) {
        // Identical to the overload above, for the platform SQLiteStatement; both must bind the
        // same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(2, msg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null for a NULL _id, otherwise the stored key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuickReplyEntity readEntity(Cursor cursor, int offset) {
        // Example with offset 0: a row (3, 'On my way') builds id 3 and msg 'On my way'; a NULL
        // MSG gives msg null.
        QuickReplyEntity entity = new QuickReplyEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuickReplyEntity entity, int offset) {
        // Overwrites both fields of an existing entity from the same offsets the constructor path
        // uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(QuickReplyEntity entity, long rowId) {
        // The rowid from the insert becomes the entity's id, so rowid 8 makes getId() return 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuickReplyEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuickReplyEntity entity) {
        // True once the entity has an id, set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
