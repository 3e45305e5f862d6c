/*
 * Maps XytInfo objects to and from rows of one SQLite table, whose twenty columns are described by
 * the ItemProperty constants below. Each constant's ordinal is both the column's position in the
 * CREATE statement and its index in the cursors read by cursorToItem, and its columnName is used
 * for both the schema and the ContentValues keys. Writes go through itemToContentValues, which
 * leaves out null strings and an unset id. removeItem and updateItem match rows by id through the
 * inherited sdb handle.
 */
package com.dordeno.engine.component.template.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.engine.component.template.model.XytInfo;

/**
 * DAO for table "xyt_info_v2".
 */
public class XytInfoDao extends SuperAbstractDB<XytInfo> {

    /**
     * This is the only table created, dropped and mapped here, and TellaVioDBHelper's version-4
     * upgrade alters it by this name.
     */
    public static final String TABLENAME = "xyt_info_v2";

    /**
     * Ordinals run from 0 to 19 without gaps and follow the column order in createTable, so
     * cursorToItem can read by position; adding a column in the middle means renumbering every
     * later ordinal and keeping the CREATE order in step.
     */
    public static final ItemProperty
            Id                = new ItemProperty(0, Long.class, true, "id");
    public static final ItemProperty
            XytZipttId        = new ItemProperty(1, String.class, false, "xytZipId");

    public static final ItemProperty
            TtidLong          = new ItemProperty(2, long.class, false, "ttidLong");
    public static final ItemProperty
            TtidHexStr        = new ItemProperty(3, String.class, false, "ttidHexStr");
    public static final ItemProperty
            TemplateType      = new ItemProperty(4, int.class, false, "templateType");
    public static final ItemProperty
            FilePath         = new ItemProperty(5, String.class, false, "filePath");
    public static final ItemProperty
            FileName         = new ItemProperty(6, String.class, false, "fileName");
    public static final ItemProperty
            ExtraInfo         = new ItemProperty(7, String.class, false, "extraInfo");
    public static final ItemProperty
            Title              = new ItemProperty(8, String.class, false, "title");
    public static final ItemProperty
            FromType           = new ItemProperty(9, int.class, false, "fromType");
    public static final ItemProperty
            CatagoryID         = new ItemProperty(10, int.class, false, "catagoryID");
    public static final ItemProperty
            Version            = new ItemProperty(11, int.class, false, "version");

    public static final ItemProperty
            LayoutFlag         = new ItemProperty(12, int.class, false, "layoutFlag");
    public static final ItemProperty
            StreamWidth       = new ItemProperty(13, int.class, false, "streamWidth");
    public static final ItemProperty
            StreamHeight      = new ItemProperty(14, int.class, false, "streamHeight");
    public static final ItemProperty
            CreateTime        = new ItemProperty(15, long.class, false, "createTime");
    public static final ItemProperty
            SubPasterId       = new ItemProperty(16, String.class, false, "subPasterId");

    /**
     * Boolean properties are stored as INTEGER 1 or 0 and read back with any nonzero value meaning
     * true.
     */
    public static final ItemProperty
            NeedDownload      = new ItemProperty(17, boolean.class, false, "needDownload");
    public static final ItemProperty
            ConfigureCount    = new ItemProperty(18, int.class, false, "configureCount");

    /**
     * Being last, this column lands at ordinal 19 both in a freshly created table and when the
     * version-4 ALTER appends it to an older one.
     */
    public static final ItemProperty
            TemplateDefault = new ItemProperty(19, boolean.class, false, "templateDefault");


    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase sdb) {
        // IF NOT EXISTS makes a repeat call do nothing, so onCreate and the drop-then-create paths
        // can share it; with AUTOINCREMENT, inserts that omit id get a new key that is never
        // reused.
        sdb.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" ("
                + "\"" + Id.columnName              + "\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"" + XytZipttId.columnName      + "\" TEXT,"
                + "\"" + TtidLong.columnName        + "\" INTEGER NOT NULL ,"
                + "\"" + TtidHexStr.columnName      + "\" TEXT,"
                + "\"" + TemplateType.columnName    + "\" INTEGER NOT NULL ,"
                + "\"" + FilePath.columnName       + "\" TEXT,"
                + "\"" + FileName.columnName       + "\" TEXT,"
                + "\"" + ExtraInfo.columnName       + "\" TEXT,"
                + "\"" + Title.columnName           + "\" TEXT,"
                + "\"" + FromType.columnName        + "\" INTEGER NOT NULL ,"
                + "\"" + CatagoryID.columnName      + "\" INTEGER NOT NULL ,"
                + "\"" + Version.columnName         + "\" INTEGER NOT NULL ,"
                + "\"" + LayoutFlag.columnName      + "\" INTEGER NOT NULL ,"
                + "\"" + StreamWidth.columnName     + "\" INTEGER NOT NULL ,"
                + "\"" + StreamHeight.columnName    + "\" INTEGER NOT NULL ,"
                + "\"" + CreateTime.columnName      + "\" INTEGER NOT NULL ,"
                + "\"" + SubPasterId.columnName     + "\" TEXT,"
                + "\"" + NeedDownload.columnName    + "\" INTEGER NOT NULL ,"
                + "\"" + ConfigureCount.columnName  + "\" INTEGER NOT NULL ,"
                + "\"" + TemplateDefault.columnName + "\" INTEGER NOT NULL "

                + ");");

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase sdb) {
        // IF EXISTS lets the helper drop before it creates, even when the table is absent.
        sdb.execSQL("DROP TABLE IF EXISTS \"" + TABLENAME + "\"");
    }

    @Override
    public XytInfo cursorToItem(Cursor cursor) {
        // Returns null only for a null cursor; the caller must already have moved the cursor onto
        // a row, since nothing here positions it.
        if (cursor == null) {
            return null;
        }
        XytInfo xytInfo = new XytInfo();
        // The id and the TEXT columns are checked with isNull so that a stored NULL becomes a Java
        // null, while the NOT NULL columns are read directly.
        xytInfo.setId(cursor.isNull(Id.ordinal) ? null : cursor.getLong(Id.ordinal));
        xytInfo.setXytZipttId(cursor.isNull(XytZipttId.ordinal) ? null : cursor.getString(XytZipttId.ordinal));
        xytInfo.setTtidLong(cursor.getLong(TtidLong.ordinal));
        xytInfo.setTtidHexStr(cursor.isNull(TtidHexStr.ordinal) ? null : cursor.getString(TtidHexStr.ordinal));
        xytInfo.setTemplateType(cursor.getInt(TemplateType.ordinal));
        xytInfo.setFilePath(cursor.isNull(FilePath.ordinal) ? null : cursor.getString(FilePath.ordinal));
        xytInfo.setFileName(cursor.isNull(FileName.ordinal) ? null : cursor.getString(FileName.ordinal));
        xytInfo.setExtraInfo(cursor.isNull(ExtraInfo.ordinal) ? null : cursor.getString(ExtraInfo.ordinal));
        xytInfo.setTitle(cursor.isNull(Title.ordinal) ? null : cursor.getString(Title.ordinal));
        xytInfo.setFromType(cursor.getInt(FromType.ordinal));
        xytInfo.setCatagoryID(cursor.getInt(CatagoryID.ordinal));
        xytInfo.setVersion(cursor.getInt(Version.ordinal));
        xytInfo.setLayoutFlag(cursor.getInt(LayoutFlag.ordinal));
        xytInfo.setStreamWidth(cursor.getInt(StreamWidth.ordinal));
        xytInfo.setStreamHeight(cursor.getInt(StreamHeight.ordinal));
        xytInfo.setCreateTime(cursor.getLong(CreateTime.ordinal));
        xytInfo.setSubPasterId(cursor.isNull(SubPasterId.ordinal) ? null : cursor.getString(SubPasterId.ordinal));
        // A stored 1 gives true and 0 gives false, matching the 1/0 written by
        // itemToContentValues.
        xytInfo.setNeedDownload(cursor.getShort(NeedDownload.ordinal) != 0);
        xytInfo.setConfigureCount(cursor.getInt(ConfigureCount.ordinal));
        xytInfo.setTemplateDefault(cursor.getShort(TemplateDefault.ordinal) != 0);
        return xytInfo;
    }

    @Override
    public ContentValues itemToContentValues(XytInfo entity) {
        // A null entity yields null, which updateItem treats as nothing to write.
        if (entity == null) {
            return null;
        }
        ContentValues cv = new ContentValues();
        // An id of null or 0 is left out so that an insert lets SQLite assign the key; for
        // example, a new item with id 0 is stored under the next autoincrement value.
        if (entity.getId() != null && entity.getId() != 0) {
            cv.put(Id.columnName, entity.getId());
        }
        // Null strings are left out rather than put as null: an insert then stores NULL, and an
        // update leaves that column's current value unchanged.
        if (entity.getXytZipttId() != null) {
            cv.put(XytZipttId.columnName, entity.getXytZipttId());
        }
        // Primitive fields are always written, which satisfies the NOT NULL constraints on their
        // columns.
        cv.put(TtidLong.columnName, entity.getTtidLong());
        if (entity.getTtidHexStr() != null) {
            cv.put(TtidHexStr.columnName, entity.getTtidHexStr());
        }
        cv.put(TemplateType.columnName, entity.getTemplateType());
        if (entity.getFilePath() != null) {
            cv.put(FilePath.columnName, entity.getFilePath());
        }
        if (entity.getFileName() != null) {
            cv.put(FileName.columnName, entity.getFileName());
        }
        if (entity.getExtraInfo() != null) {
            cv.put(ExtraInfo.columnName, entity.getExtraInfo());
        }
        if (entity.getTitle() != null) {
            cv.put(Title.columnName, entity.getTitle());
        }
        cv.put(FromType.columnName, entity.getFromType());
        cv.put(CatagoryID.columnName, entity.getCatagoryID());
        cv.put(Version.columnName, entity.getVersion());
        cv.put(LayoutFlag.columnName, entity.getLayoutFlag());
        cv.put(StreamWidth.columnName, entity.getStreamWidth());
        cv.put(StreamHeight.columnName, entity.getStreamHeight());
        cv.put(CreateTime.columnName, entity.getCreateTime());
        if (entity.getSubPasterId() != null) {
            cv.put(SubPasterId.columnName, entity.getSubPasterId());
        }
        // Booleans are written as 1 or 0 because their columns are INTEGER.
        cv.put(NeedDownload.columnName, entity.getNeedDownload() ? 1 : 0);
        cv.put(ConfigureCount.columnName, entity.getConfigureCount());
        cv.put(TemplateDefault.columnName, entity.isTemplateDefault() ? 1 : 0);
        return cv;
    }

    @Override
    public void removeItem(XytInfo paramT) {
        // A null item is ignored instead of raising an exception.
        if (paramT == null) {
            return;
        }
        String selection = Id.columnName + "=?";
        // The id is bound as a string argument; a null id becomes the text "null", which matches
        // no integer key.
        String args[] = {"" + paramT.getId()};
        // Deletes at most one row, since id is the primary key.
        sdb.delete(TABLENAME, selection, args);

    }

    @Override
    public void updateItem(XytInfo paramT) {
        // itemToContentValues returns null for a null item, so this check also covers a null
        // argument.
        ContentValues cv = itemToContentValues(paramT);
        if (cv == null) {
            return;
        }
        // Only the row with this id changes; if no row has it, nothing is updated and nothing is
        // inserted.
        String selection = Id.columnName + "=?";
        String[] args = {"" + paramT.getId()};
        // When the id is nonzero it is also among the values, so the row keeps the same key.
        sdb.update(TABLENAME, cv, selection, args);
    }

    @Override
    public String getTableName() {
        // Returns the same name that createTable and dropTable use.
        return TABLENAME;
    }


}
