/*
 * Maps MediaBeen objects to rows of MEDIA_BEEN for greenDAO. AbstractDao calls bindValues to fill
 * insert and update statements, readKey and readEntity to turn cursor rows back into objects, and
 * updateKeyAfterInsert to hand the new row id to the object. The column order fixed in Properties
 * is also the order used by createTable, by the bind indexes (ordinal plus 1) and by the cursor
 * offsets. A column can only be added or moved by changing all of them together. The GRange field
 * is the one value converted on the way in and out.
 */
package com.elnerex.gallery.db.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.elnerex.gallery.model.GRange;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.MediaDaoSession;

/**
 * DAO for table "MEDIA_BEEN" (the greenDAO-generated form; rangeInFile is stored as "left,right").
 */
public class MediaBeenDao extends AbstractDao<MediaBeen, Long> {

    public static final String TABLENAME = "MEDIA_BEEN";

    public static class Properties {
        /**
         * The fourth argument marks _id as the primary key; the ordinal is the column's position
         * in every row read or written here.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property SourceType = new Property(1, int.class, "sourceType", false, "SOURCE_TYPE");
        public final static Property Duration = new Property(2, long.class, "duration", false, "DURATION");
        public final static Property Rotation = new Property(3, int.class, "rotation", false, "ROTATION");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property RawFilepath = new Property(5, String.class, "rawFilepath", false, "RAW_FILEPATH");
        /**
         * Declared as String because the column holds the text form of the range, not a GRange.
         */
        public final static Property RangeInFile = new Property(6, String.class, "rangeInFile", false, "RANGE_IN_FILE");
        public final static Property Width = new Property(7, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(8, int.class, "height", false, "HEIGHT");
        public final static Property MediaKey = new Property(9, String.class, "mediaKey", false, "MEDIA_KEY");
    }

    public MediaBeenDao(DaoConfig config) {
        super(config);
    }

    public MediaBeenDao(DaoConfig config, MediaDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and reference fields nullable ones. Making _id an
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the key when it is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_BEEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SOURCE_TYPE\" INTEGER NOT NULL ," +
                "\"DURATION\" INTEGER NOT NULL ," +
                "\"ROTATION\" INTEGER NOT NULL ," +
                "\"FILE_PATH\" TEXT," +
                "\"RAW_FILEPATH\" TEXT," +
                "\"RANGE_IN_FILE\" TEXT," +
                "\"WIDTH\" INTEGER NOT NULL ," +
                "\"HEIGHT\" INTEGER NOT NULL ," +
                "\"MEDIA_KEY\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_BEEN\"");
    }

    private static String rangeToString(GRange range) {
        // For example, GRange(1000, 5000) becomes "1000,5000".
        return range == null ? null : range.getLeftValue() + "," + range.getRightValue();
    }

    private static GRange rangeFromString(String value) {
        if (value == null) {
            return null;
        }
        // Reverses rangeToString: "1000,5000" gives GRange(1000, 5000). Text without a comma
        // throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        String[] parts = value.split(",");
        return new GRange(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaBeen entity) {
        // Statements are reused, so old values are cleared first. A skipped index then binds NULL,
        // which is how null fields and a missing _id reach the row.
        stmt.clearBindings();
        if (entity._id != null) {
            stmt.bindLong(1, entity._id);
        }
        stmt.bindLong(2, entity.sourceType);
        stmt.bindLong(3, entity.duration);
        stmt.bindLong(4, entity.rotation);
        if (entity.filePath != null) {
            stmt.bindString(5, entity.filePath);
        }
        if (entity.rawFilepath != null) {
            stmt.bindString(6, entity.rawFilepath);
        }
        String range = rangeToString(entity.rangeInFile);
        if (range != null) {
            stmt.bindString(7, range);
        }
        stmt.bindLong(8, entity.width);
        stmt.bindLong(9, entity.height);
        if (entity.mediaKey != null) {
            stmt.bindString(10, entity.mediaKey);
        }
    }

    /**
     * Same bindings as the DatabaseStatement form, for raw SQLiteStatement use; the two must be
     * kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaBeen entity) {
        stmt.clearBindings();
        if (entity._id != null) {
            stmt.bindLong(1, entity._id);
        }
        stmt.bindLong(2, entity.sourceType);
        stmt.bindLong(3, entity.duration);
        stmt.bindLong(4, entity.rotation);
        if (entity.filePath != null) {
            stmt.bindString(5, entity.filePath);
        }
        if (entity.rawFilepath != null) {
            stmt.bindString(6, entity.rawFilepath);
        }
        String range = rangeToString(entity.rangeInFile);
        if (range != null) {
            stmt.bindString(7, range);
        }
        stmt.bindLong(8, entity.width);
        stmt.bindLong(9, entity.height);
        if (entity.mediaKey != null) {
            stmt.bindString(10, entity.mediaKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code works when
        // they are not the first columns.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MediaBeen readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. NULL text columns become null, and the range column
        // is parsed with rangeFromString.
        return new MediaBeen(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.getLong(offset + 2),
                cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : rangeFromString(cursor.getString(offset + 6)),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public void readEntity(Cursor cursor, MediaBeen entity, int offset) {
        // Fills an existing object in place, with the same offsets and conversions as the
        // constructor form above.
        entity._id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.sourceType = cursor.getInt(offset + 1);
        entity.duration = cursor.getLong(offset + 2);
        entity.rotation = cursor.getInt(offset + 3);
        entity.filePath = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.rawFilepath = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.rangeInFile = cursor.isNull(offset + 6) ? null : rangeFromString(cursor.getString(offset + 6));
        entity.width = cursor.getInt(offset + 7);
        entity.height = cursor.getInt(offset + 8);
        entity.mediaKey = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(MediaBeen entity, long rowId) {
        // The SQLite row id becomes the key, so the object can be updated or deleted after the
        // insert.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MediaBeen entity) {
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(MediaBeen entity) {
        // An object with no _id counts as never stored.
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this table, not only insert them.
        return true;
    }
}
