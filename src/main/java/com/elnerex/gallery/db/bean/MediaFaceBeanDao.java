/*
 * Maps MediaFaceBean objects to rows of MEDIA_FACE_BEAN for greenDAO, in the same way as
 * MediaBeenDao. bindValues fills statements, readEntity rebuilds objects from cursor rows, and
 * updateKeyAfterInsert stores the new row id. The column order in Properties, createTable, the
 * bind indexes and the cursor offsets must match. The only conversion is the boolean isFace, kept
 * as an INTEGER 0 or 1.
 */
package com.elnerex.gallery.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.MediaDaoSession;

/**
 * DAO for table "MEDIA_FACE_BEAN" (the greenDAO-generated form).
 */
public class MediaFaceBeanDao extends AbstractDao<MediaFaceBean, Long> {

    public static final String TABLENAME = "MEDIA_FACE_BEAN";

    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property IsFace = new Property(2, boolean.class, "isFace", false, "IS_FACE");
        public final static Property FaceCount = new Property(3, int.class, "faceCount", false, "FACE_COUNT");
        public final static Property Data = new Property(4, long.class, "data", false, "DATA");
    }

    public MediaFaceBeanDao(DaoConfig config) {
        super(config);
    }

    public MediaFaceBeanDao(DaoConfig config, MediaDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL, since every other field is a primitive and is
        // always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_FACE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ID\" INTEGER NOT NULL ," +
                "\"IS_FACE\" INTEGER NOT NULL ," +
                "\"FACE_COUNT\" INTEGER NOT NULL ," +
                "\"DATA\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_FACE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaFaceBean entity) {
        stmt.clearBindings();
        // Left unbound, and so NULL, for a new object, so that AUTOINCREMENT picks the key.
        if (entity._id != null) {
            stmt.bindLong(1, entity._id);
        }
        stmt.bindLong(2, entity.id);
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.isFace ? 1L : 0L);
        stmt.bindLong(4, entity.faceCount);
        stmt.bindLong(5, entity.data);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaFaceBean entity) {
        // Same bindings as the DatabaseStatement form; the two must be kept in step.
        stmt.clearBindings();
        if (entity._id != null) {
            stmt.bindLong(1, entity._id);
        }
        stmt.bindLong(2, entity.id);
        stmt.bindLong(3, entity.isFace ? 1L : 0L);
        stmt.bindLong(4, entity.faceCount);
        stmt.bindLong(5, entity.data);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MediaFaceBean readEntity(Cursor cursor, int offset) {
        // Any non-zero IS_FACE reads as true. With offset 0, ID is column 1, IS_FACE column 2,
        // FACE_COUNT column 3 and DATA column 4.
        MediaFaceBean entity = new MediaFaceBean(cursor.getInt(offset + 1), cursor.getShort(offset + 2) != 0,
                cursor.getInt(offset + 3), cursor.getLong(offset + 4));
        // The constructor has no key parameter, so the key is set afterwards; it is null only when
        // the _id column is NULL.
        entity._id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaFaceBean entity, int offset) {
        entity._id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.id = cursor.getInt(offset + 1);
        entity.isFace = cursor.getShort(offset + 2) != 0;
        entity.faceCount = cursor.getInt(offset + 3);
        entity.data = cursor.getLong(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaFaceBean entity, long rowId) {
        // The SQLite row id becomes the object's key after the insert.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MediaFaceBean entity) {
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(MediaFaceBean entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this table in place.
        return true;
    }
}
