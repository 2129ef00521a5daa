/*
 * Maps CollegeDetailIsLike entities to rows of the COLLEGE_DETAIL_IS_LIKE table for greenDAO's
 * AbstractDao, which drives the methods here. createTable and dropTable manage the schema,
 * bindValues fills insert and update statements from an entity, and readKey and readEntity turn
 * cursor rows back into entities. All of them share one column order: the Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indexes and the 0-based cursor offsets must stay in
 * step. Every column, the key included, is nullable, so each value is bound only when non-null and
 * read back as null when the cursor holds NULL.
 */
package com.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.db.dao.CollegeDetailIsLike;

/**
 * DAO for table "COLLEGE_DETAIL_IS_LIKE", written as greenDAO's generator writes it (no generator runs in this
 * build).
 */
public class CollegeDetailIsLikeDao extends AbstractDao<CollegeDetailIsLike, Long> {

    public static final String TABLENAME = "COLLEGE_DETAIL_IS_LIKE";

    /**
     * Properties of entity CollegeDetailIsLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to _id; bindValues binds it at index 1 and the
         * readers take it from offset+0, so ordinal n always pairs with bind index n+1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property BusinessId = new Property(2, String.class, "businessId", false, "BUSINESS_ID");
        /**
         * A nullable Boolean stored as INTEGER: true is written as 1 and false as 0, and on
         * reading any nonzero stored value becomes true.
         */
        public final static Property IsLike = new Property(3, Boolean.class, "isLike", false, "IS_LIKE");
    }


    public CollegeDetailIsLikeDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this constructor, passing its own cloned config so this DAO uses the
     * identity scope set up for that session.
     */
    public CollegeDetailIsLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns the rowid as the key when no id is bound;
        // that rowid is what updateKeyAfterInsert writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLEGE_DETAIL_IS_LIKE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"USER_ID\" TEXT," +
                "\"BUSINESS_ID\" TEXT," +
                "\"IS_LIKE\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLEGE_DETAIL_IS_LIKE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollegeDetailIsLike entity) {
        // clearBindings resets every parameter to NULL, so a field skipped below for being null is
        // stored as NULL rather than as a value left from an earlier bind on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite pick the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(3, businessId);
        }

        Boolean isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(4, isLike ? 1L : 0L);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement; the
     * two bodies must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollegeDetailIsLike entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(3, businessId);
        }

        Boolean isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(4, isLike ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset+0; a
        // NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollegeDetailIsLike readEntity(Cursor cursor, int offset) {
        // Example with offset 0: a row (7, 'u1', NULL, 2) builds id 7, userId 'u1', businessId
        // null and isLike true, since 2 != 0.
        CollegeDetailIsLike entity = new CollegeDetailIsLike( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollegeDetailIsLike entity, int offset) {
        // Refreshes an existing entity in place with the same offsets as the constructor path, so
        // a new column must be added to both readers.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBusinessId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsLike(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CollegeDetailIsLike entity, long rowId) {
        // Copies the insert's rowid into the entity; because _id is INTEGER PRIMARY KEY the rowid
        // is the key, so an insert given rowid 12 leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollegeDetailIsLike entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollegeDetailIsLike entity) {
        // True once the entity carries an id, set by the caller or written by
        // updateKeyAfterInsert; the entity itself must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
