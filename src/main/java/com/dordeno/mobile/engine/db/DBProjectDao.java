/*
 * Converts DBProject objects to and from rows of the ProjectInfo table for greenDAO. createTable
 * and dropTable set up the schema. Both bindValues overloads write an entity into an insert or
 * update statement. readEntity and readKey read it back from a cursor. updateKeyAfterInsert stores
 * the generated row id in the entity. One column layout is repeated in four places: the CREATE
 * statement, the bind indexes, the cursor offsets and Properties. A column added or moved in one
 * place must be changed in all four, or values land in the wrong fields.
 */
package com.dordeno.mobile.engine.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.projectdb.ProjectDaoSession;

import com.dordeno.mobile.engine.project.db.entity.DBProject;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps DBProject to the ProjectInfo table; column order 0..15 must match the bind indexes, the
 * cursor offsets and Properties.
 */
public class DBProjectDao extends AbstractDao<DBProject, Long> {

    /**
     * Unquoted here but quoted in the SQL below, so the name is case-sensitive as written.
     */
    public static final String TABLENAME = "ProjectInfo";

    public DBProjectDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public DBProjectDao(org.greenrobot.greendao.internal.DaoConfig config, ProjectDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, running this against a database that already has the table is a no-op
     * instead of an SQL error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Comment numbers are cursor offsets; bind indexes are one higher, because SQLite binds
        // start at 1. Example: prjUrl is column 1, bind 2.
        db.execSQL("CREATE TABLE " + constraint + "\"ProjectInfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"prjUrl\" TEXT," + // 1: prjUrl
                "\"prjName\" TEXT," + // 2: prjName
                "\"title\" TEXT," + // 3: title
                "\"thumbnail\" TEXT," + // 4: thumbnail
                "\"coverURL\" TEXT," + // 5: coverURL
                "\"createTime\" TEXT," + // 6: createTime
                "\"modifyTime\" TEXT," + // 7: modifyTime
                "\"extras\" TEXT," + // 8: extras
                "\"themeType\" INTEGER NOT NULL ," + // 9: themeType
                "\"templateId\" TEXT," + // 10: templateId
                "\"entrance\" TEXT," + // 11: entrance
                "\"streamWidth\" INTEGER NOT NULL ," + // 12: streamWidth
                "\"streamHeight\" INTEGER NOT NULL ," + // 13: streamHeight
                "\"clipCount\" INTEGER NOT NULL ," + // 14: clipCount
                "\"duration\" INTEGER NOT NULL );"); // 15: duration
    }

    /**
     * With ifExists false, dropping a table that is absent throws.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ProjectInfo\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DBProject entity) {
        // Clearing first matters because the statement is reused between entities: a null field
        // leaves its slot unbound, and without the clear it would keep the previous entity's
        // value.
        stmt.clearBindings();
        bindNullable(stmt, 1, entity._id);
        bindNullable(stmt, 2, entity.prjUrl);
        bindNullable(stmt, 3, entity.prjName);
        bindNullable(stmt, 4, entity.title);
        bindNullable(stmt, 5, entity.thumbnail);
        bindNullable(stmt, 6, entity.coverURL);
        bindNullable(stmt, 7, entity.createTime);
        bindNullable(stmt, 8, entity.modifyTime);
        bindNullable(stmt, 9, entity.extras);
        // Int fields map to NOT NULL columns, so they are always bound, widened to long.
        stmt.bindLong(10, entity.themeType);
        bindNullable(stmt, 11, entity.templateId);
        bindNullable(stmt, 12, entity.entrance);
        stmt.bindLong(13, entity.streamWidth);
        stmt.bindLong(14, entity.streamHeight);
        stmt.bindLong(15, entity.clipCount);
        stmt.bindLong(16, entity.duration);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DBProject entity) {
        // Same binding as above, through the greenDAO statement wrapper; keep both in step when
        // columns change.
        stmt.clearBindings();
        // A null id is left unbound, so the row gets an AUTOINCREMENT key that
        // updateKeyAfterInsert then writes back.
        if (entity._id != null) {
            stmt.bindLong(1, entity._id);
        }
        // Order must follow columns 1..8 (prjUrl to extras), because bind index is derived from
        // array position.
        String[] texts = {entity.prjUrl, entity.prjName, entity.title, entity.thumbnail, entity.coverURL,
                entity.createTime, entity.modifyTime, entity.extras};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Array index i maps to bind 2 + i. Example: i = 0 (prjUrl) binds 2, and i = 7
                // (extras) binds 9, just before themeType at 10.
                stmt.bindString(2 + i, texts[i]);
            }
        }
        stmt.bindLong(10, entity.themeType);
        if (entity.templateId != null) {
            stmt.bindString(11, entity.templateId);
        }
        if (entity.entrance != null) {
            stmt.bindString(12, entity.entrance);
        }
        stmt.bindLong(13, entity.streamWidth);
        stmt.bindLong(14, entity.streamHeight);
        stmt.bindLong(15, entity.clipCount);
        stmt.bindLong(16, entity.duration);
    }

    private static void bindNullable(SQLiteStatement stmt, int index, Object value) {
        // A null field stays unbound (NULL); a null id lets AUTOINCREMENT assign the key.
        if (value instanceof Long) {
            // Only _id is a Long here. Every other value passed in is a String, so the cast holds
            // for all current callers.
            stmt.bindLong(index, (Long) value);
        } else if (value != null) {
            stmt.bindString(index, (String) value);
        }
    }

    @Override
    public Long getKey(DBProject entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if (entity != null) {
            return entity._id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBProject entity) {
        // False for an entity that has never been inserted, since _id is only set by the caller or
        // by updateKeyAfterInsert.
        return entity._id != null;
    }

    @Override
    public DBProject readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's first column sits in the cursor row; it is 0 for a plain
        // query on this table.
        DBProject entity = new DBProject();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBProject entity, int offset) {
        // Nullable columns are checked with isNull, so SQL NULL becomes a Java null rather than 0
        // or an empty string.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.prjUrl = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.prjName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.title = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.thumbnail = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.coverURL = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.createTime = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.modifyTime = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.extras = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        // NOT NULL integer columns are read directly with no null check.
        entity.themeType = cursor.getInt(offset + 9);
        entity.templateId = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.entrance = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.streamWidth = cursor.getInt(offset + 12);
        entity.streamHeight = cursor.getInt(offset + 13);
        entity.clipCount = cursor.getInt(offset + 14);
        entity.duration = cursor.getInt(offset + 15);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column 0, so a key can be had without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(DBProject entity, long rowId) {
        // Writes the new row id back into the entity so later updates target that row.
        entity._id = rowId;
        // The returned key is the same rowId, which greenDAO may use to look up the entity.
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // True allows greenDAO update and refresh calls for this entity type.
        return true;
    }

    /**
     * Properties of entity DBProject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments: column ordinal, Java type, field name, primary-key flag, SQL column name. The
         * ordinal must match the cursor offset used in readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property PrjUrl = new Property(1, String.class, "prjUrl", false, "prjUrl");
        public final static Property PrjName = new Property(2, String.class, "prjName", false, "prjName");
        public final static Property Title = new Property(3, String.class, "title", false, "title");
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "thumbnail");
        public final static Property CoverURL = new Property(5, String.class, "coverURL", false, "coverURL");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "createTime");
        public final static Property ModifyTime = new Property(7, String.class, "modifyTime", false, "modifyTime");
        public final static Property Extras = new Property(8, String.class, "extras", false, "extras");
        public final static Property ThemeType = new Property(9, int.class, "themeType", false, "themeType");
        public final static Property TemplateId = new Property(10, String.class, "templateId", false, "templateId");
        public final static Property Entrance = new Property(11, String.class, "entrance", false, "entrance");
        public final static Property StreamWidth = new Property(12, int.class, "streamWidth", false, "streamWidth");
        public final static Property StreamHeight = new Property(13, int.class, "streamHeight", false, "streamHeight");
        public final static Property ClipCount = new Property(14, int.class, "clipCount", false, "clipCount");
        public final static Property Duration = new Property(15, int.class, "duration", false, "duration");
    }

}
