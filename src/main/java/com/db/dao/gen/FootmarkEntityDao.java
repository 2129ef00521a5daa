/*
 * Maps FootmarkEntity objects to the fifteen-column FOOTMARK_ENTITY table for greenDAO's
 * AbstractDao, which calls bindValues when writing and readKey or readEntity when loading. Every
 * member relies on one column order: Properties ordinal n is cursor offset n and bind index n+1,
 * matching the CREATE TABLE order. Columns come in two kinds: the key and the text fields are
 * nullable and are bound or read only when present, while STATUS, TRACE_TYPE, IS_DELETED and
 * UNREAD_COUNT hold primitives, are declared NOT NULL, and are always bound and read without a
 * null check.
 */
package com.db.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.db.dao.FootmarkEntity;

/**
 * DAO for table "FOOTMARK_ENTITY", written as greenDAO's generator writes it (no generator runs in this
 * build).
 */
public class FootmarkEntityDao extends AbstractDao<FootmarkEntity, Long> {

    public static final String TABLENAME = "FOOTMARK_ENTITY";

    /**
     * Properties of entity FootmarkEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key column _id at ordinal 0; bindValues binds it at index 1 and the readers take
         * it from offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CateId = new Property(1, String.class, "cateId", false, "CATE_ID");
        /**
         * A primitive byte property kept in an INTEGER NOT NULL column; the readers narrow the
         * stored value back to a byte.
         */
        public final static Property Status = new Property(2, byte.class, "status", false, "STATUS");
        public final static Property TraceTime = new Property(3, String.class, "traceTime", false, "TRACE_TIME");
        public final static Property BUserId = new Property(4, String.class, "bUserId", false, "B_USER_ID");
        public final static Property CityId = new Property(5, String.class, "cityId", false, "CITY_ID");
        public final static Property CUserId = new Property(6, String.class, "cUserId", false, "C_USER_ID");
        public final static Property CUserName = new Property(7, String.class, "cUserName", false, "C_USER_NAME");
        public final static Property FaceUrl = new Property(8, String.class, "faceUrl", false, "FACE_URL");
        public final static Property Invatation = new Property(9, String.class, "invatation", false, "INVATATION");
        /**
         * TRACE_TYPE and UNREAD_COUNT hold int values in NOT NULL columns, so they are bound and
         * read with no null check.
         */
        public final static Property TraceType = new Property(10, int.class, "traceType", false, "TRACE_TYPE");
        public final static Property Index_b_c_trace = new Property(11, String.class, "index_b_c_trace", false, "INDEX_B_C_TRACE");
        /**
         * A second byte property, stored and read back the same way as STATUS.
         */
        public final static Property IsDeleted = new Property(12, byte.class, "isDeleted", false, "IS_DELETED");
        public final static Property UnreadCount = new Property(13, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property ChatContent = new Property(14, String.class, "chatContent", false, "CHAT_CONTENT");
    }


    public FootmarkEntityDao(DaoConfig config) {
        super(config);
    }

    public FootmarkEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns line up with the primitive properties; bindValues always binds
        // those, so an insert never leaves them empty.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOTMARK_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CATE_ID\" TEXT," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"TRACE_TIME\" TEXT," +
                "\"B_USER_ID\" TEXT," +
                "\"CITY_ID\" TEXT," +
                "\"C_USER_ID\" TEXT," +
                "\"C_USER_NAME\" TEXT," +
                "\"FACE_URL\" TEXT," +
                "\"INVATATION\" TEXT," +
                "\"TRACE_TYPE\" INTEGER NOT NULL," +
                "\"INDEX_B_C_TRACE\" TEXT," +
                "\"IS_DELETED\" INTEGER NOT NULL," +
                "\"UNREAD_COUNT\" INTEGER NOT NULL," +
                "\"CHAT_CONTENT\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOTMARK_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FootmarkEntity entity) {
        // Resets all fifteen parameters to NULL, so a nullable field skipped below stores NULL
        // instead of a value bound earlier on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }

        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
        // The byte from getStatus is widened to long and bound unconditionally because STATUS is
        // NOT NULL.
        stmt.bindLong(3, entity.getStatus());

        String traceTime = entity.getTraceTime();
        if (traceTime != null) {
            stmt.bindString(4, traceTime);
        }

        String bUserId = entity.getbUserId();
        if (bUserId != null) {
            stmt.bindString(5, bUserId);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(6, cityId);
        }

        String cUserId = entity.getcUserId();
        if (cUserId != null) {
            stmt.bindString(7, cUserId);
        }

        String cUserName = entity.getcUserName();
        if (cUserName != null) {
            stmt.bindString(8, cUserName);
        }

        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(9, faceUrl);
        }

        String invatation = entity.getInvatation();
        if (invatation != null) {
            stmt.bindString(10, invatation);
        }
        // Bind indexes are fixed per column, not counted from the values actually bound:
        // TRACE_TYPE is index 11 even when every text field before it was skipped.
        stmt.bindLong(11, entity.getTraceType());

        String index_b_c_trace = entity.getIndex_b_c_trace();
        if (index_b_c_trace != null) {
            stmt.bindString(12, index_b_c_trace);
        }
        // isDeleted and unreadCount are primitives bound at 13 and 14 on every call, matching
        // their NOT NULL columns.
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getUnreadCount());

        String chatContent = entity.getChatContent();
        if (chatContent != null) {
            stmt.bindString(15, chatContent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FootmarkEntity entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both bodies
        // must keep the same index order.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cateId = entity.getCateId();
        if (cateId != null) {
            stmt.bindString(2, cateId);
        }
        stmt.bindLong(3, entity.getStatus());

        String traceTime = entity.getTraceTime();
        if (traceTime != null) {
            stmt.bindString(4, traceTime);
        }

        String bUserId = entity.getbUserId();
        if (bUserId != null) {
            stmt.bindString(5, bUserId);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(6, cityId);
        }

        String cUserId = entity.getcUserId();
        if (cUserId != null) {
            stmt.bindString(7, cUserId);
        }

        String cUserName = entity.getcUserName();
        if (cUserName != null) {
            stmt.bindString(8, cUserName);
        }

        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(9, faceUrl);
        }

        String invatation = entity.getInvatation();
        if (invatation != null) {
            stmt.bindString(10, invatation);
        }
        stmt.bindLong(11, entity.getTraceType());

        String index_b_c_trace = entity.getIndex_b_c_trace();
        if (index_b_c_trace != null) {
            stmt.bindString(12, index_b_c_trace);
        }
        stmt.bindLong(13, entity.getIsDeleted());
        stmt.bindLong(14, entity.getUnreadCount());

        String chatContent = entity.getChatContent();
        if (chatContent != null) {
            stmt.bindString(15, chatContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset+0, returning null when the row holds NULL there.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FootmarkEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. STATUS and IS_DELETED are read with getShort and cast to
        // byte, so only stored values from -128 to 127 come back unchanged; a stored 200 reads as
        // -56. Example with offset 0: a row with STATUS 1, NULL CATE_ID and UNREAD_COUNT 4 builds
        // status 1, cateId null and unreadCount 4.
        FootmarkEntity entity = new FootmarkEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            (byte) cursor.getShort(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.getInt(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            (byte) cursor.getShort(offset + 12),
            cursor.getInt(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FootmarkEntity entity, int offset) {
        // Refreshes an existing entity with the same offsets as the constructor path, so a new
        // column must be added to both readers.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCateId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The same byte narrowing as the constructor path, applied again to IS_DELETED below.
        entity.setStatus((byte) cursor.getShort(offset + 2));
        entity.setTraceTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setbUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setcUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setcUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFaceUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInvatation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTraceType(cursor.getInt(offset + 10));
        entity.setIndex_b_c_trace(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsDeleted((byte) cursor.getShort(offset + 12));
        entity.setUnreadCount(cursor.getInt(offset + 13));
        entity.setChatContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(FootmarkEntity entity, long rowId) {
        // Stores the rowid SQLite gave the insert as the entity's id; since _id is INTEGER PRIMARY
        // KEY, the two are the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FootmarkEntity entity) {
        // Returns null both for a null entity and for an entity that has not been given an id yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FootmarkEntity entity) {
        // True once the entity carries an id, set by the caller or written by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
