/*
 * Maps QETemplatePackage entities to rows of the TemplatePackage SQLite table for greenDAO.
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * fields into an insert or update statement, while readEntity and readKey rebuild entities from
 * cursor rows. All of them rely on one column order, fixed by the Property ordinals: a column's
 * position in CREATE TABLE, its bind index minus one and its cursor offset must always be the same
 * number. After an insert, updateKeyAfterInsert copies the generated row id back into the entity,
 * and getKey and hasKey then read it.
 */
package com.dordeno.mobile.template.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.template.db.TemplateDaoSession;

import com.dordeno.mobile.template.model.QETemplatePackage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TemplatePackage" (greenDAO's generated form, written out like QETemplateInfoDao beside it).
 */
public class QETemplatePackageDao extends AbstractDao<QETemplatePackage, Long> {

    /**
     * Must match the quoted name in createTable and dropTable. Renaming it here alone would leave
     * the SQL pointing at the old table.
     */
    public static final String TABLENAME = "TemplatePackage";

    /**
     * Properties of entity QETemplatePackage, usable for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal: its position in CREATE TABLE and its offset
         * in readEntity. The last argument is the SQL column name used by queries built from these
         * properties. Only _id is flagged as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Appmaxcode = new Property(1, String.class, "appmaxcode", false, "appmaxcode");
        public final static Property Appmincode = new Property(2, String.class, "appmincode", false, "appmincode");
        public final static Property Banner = new Property(3, String.class, "banner", false, "banner");
        public final static Property Channel = new Property(4, String.class, "channel", false, "channel");
        public final static Property ClassCode = new Property(5, String.class, "classCode", false, "classCode");
        public final static Property CountryCode = new Property(6, String.class, "countryCode", false, "countryCode");
        public final static Property Event = new Property(7, String.class, "event", false, "event");
        /**
         * Primitive long and int properties map to NOT NULL columns, so they are always bound and
         * read without any null check.
         */
        public final static Property Expiretime = new Property(8, long.class, "expiretime", false, "expiretime");
        public final static Property Extend = new Property(9, String.class, "extend", false, "extend");
        public final static Property FlagForGroup = new Property(10, int.class, "flagForGroup", false, "flagForGroup");
        public final static Property GroupCode = new Property(11, String.class, "groupCode", false, "groupCode");
        public final static Property Icon = new Property(12, String.class, "icon", false, "icon");
        public final static Property Intro = new Property(13, String.class, "intro", false, "intro");
        public final static Property Lang = new Property(14, String.class, "lang", false, "lang");
        public final static Property Model = new Property(15, String.class, "model", false, "model");
        public final static Property Newcount = new Property(16, int.class, "newcount", false, "newcount");
        public final static Property OrderNo = new Property(17, int.class, "orderNo", false, "orderNo");
        public final static Property Platform = new Property(18, int.class, "platform", false, "platform");
        public final static Property PublishTime = new Property(19, long.class, "publishTime", false, "publishTime");
        public final static Property PublishType = new Property(20, String.class, "publishType", false, "publishType");
        public final static Property ShowEditFlag = new Property(21, int.class, "showEditFlag", false, "showEditFlag");
        public final static Property Size = new Property(22, int.class, "size", false, "size");
        public final static Property State = new Property(23, int.class, "state", false, "state");
        public final static Property TagIds = new Property(24, String.class, "tagIds", false, "tagIds");
        public final static Property Title = new Property(25, String.class, "title", false, "title");
    }

    /**
     * Builds the DAO with no session attached. The second constructor also hands a
     * TemplateDaoSession to AbstractDao.
     */
    public QETemplatePackageDao(DaoConfig config) {
        super(config);
    }

    public QETemplatePackageDao(DaoConfig config, TemplateDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing on an existing table. It neither fails
        // nor adds columns that were appended here later, so an installed database keeps its old
        // layout.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Property ordinals, because readEntity reads by
        // position, not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"TemplatePackage\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"appmaxcode\" TEXT," + // 1: appmaxcode
                "\"appmincode\" TEXT," + // 2: appmincode
                "\"banner\" TEXT," + // 3: banner
                "\"channel\" TEXT," + // 4: channel
                "\"classCode\" TEXT," + // 5: classCode
                "\"countryCode\" TEXT," + // 6: countryCode
                "\"event\" TEXT," + // 7: event
                "\"expiretime\" INTEGER NOT NULL ," + // 8: expiretime
                "\"extend\" TEXT," + // 9: extend
                "\"flagForGroup\" INTEGER NOT NULL ," + // 10: flagForGroup
                "\"groupCode\" TEXT," + // 11: groupCode
                "\"icon\" TEXT," + // 12: icon
                "\"intro\" TEXT," + // 13: intro
                "\"lang\" TEXT," + // 14: lang
                "\"model\" TEXT," + // 15: model
                "\"newcount\" INTEGER NOT NULL ," + // 16: newcount
                "\"orderNo\" INTEGER NOT NULL ," + // 17: orderNo
                "\"platform\" INTEGER NOT NULL ," + // 18: platform
                "\"publishTime\" INTEGER NOT NULL ," + // 19: publishTime
                "\"publishType\" TEXT," + // 20: publishType
                "\"showEditFlag\" INTEGER NOT NULL ," + // 21: showEditFlag
                "\"size\" INTEGER NOT NULL ," + // 22: size
                "\"state\" INTEGER NOT NULL ," + // 23: state
                "\"tagIds\" TEXT," + // 24: tagIds
                "\"title\" TEXT);"); // 25: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, SQLite raises an error when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TemplatePackage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QETemplatePackage entity) {
        // Statements are reused across entities. Clearing first makes every null field skipped
        // below go in as NULL instead of the previous entity's value.
        stmt.clearBindings();

        // Bind indices are 1-based while Property ordinals are 0-based, so _id (ordinal 0) binds
        // at index 1. A null _id leaves the column NULL, and SQLite then assigns a new row id on
        // insert.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        // Each nullable String is bound only when set; skipping it keeps the NULL left by
        // clearBindings. For example, banner has ordinal 3 and goes to index 4.
        String appmaxcode = entity.getAppmaxcode();
        if (appmaxcode != null) {
            stmt.bindString(2, appmaxcode);
        }

        String appmincode = entity.getAppmincode();
        if (appmincode != null) {
            stmt.bindString(3, appmincode);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(4, banner);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(5, channel);
        }

        String classCode = entity.getClassCode();
        if (classCode != null) {
            stmt.bindString(6, classCode);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(7, countryCode);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(8, event);
        }
        stmt.bindLong(9, entity.getExpiretime());

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(10, extend);
        }
        stmt.bindLong(11, entity.getFlagForGroup());

        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(12, groupCode);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(13, icon);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(14, intro);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(15, lang);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(16, model);
        }
        // Four NOT NULL integer columns in a row, at indices 17 to 20 for ordinals 16 to 19. Any
        // reordering must move both this code and readEntity.
        stmt.bindLong(17, entity.getNewcount());
        stmt.bindLong(18, entity.getOrderNo());
        stmt.bindLong(19, entity.getPlatform());
        stmt.bindLong(20, entity.getPublishTime());

        String publishType = entity.getPublishType();
        if (publishType != null) {
            stmt.bindString(21, publishType);
        }
        // showEditFlag, size and state take indices 22 to 24. Like all primitive columns they are
        // never skipped, so a row always stores a number there.
        stmt.bindLong(22, entity.getShowEditFlag());
        stmt.bindLong(23, entity.getSize());
        stmt.bindLong(24, entity.getState());

        String tagIds = entity.getTagIds();
        if (tagIds != null) {
            stmt.bindString(25, tagIds);
        }

        // title is the last column: ordinal 25, index 26. A new column goes after it here, in the
        // other bindValues, in Properties, in createTable and in readEntity.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(26, title);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement. Both overloads must change together, or rows
     * written through one path would differ from those written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QETemplatePackage entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // keep the previous entity's bindings.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String appmaxcode = entity.getAppmaxcode();
        if (appmaxcode != null) {
            stmt.bindString(2, appmaxcode);
        }

        String appmincode = entity.getAppmincode();
        if (appmincode != null) {
            stmt.bindString(3, appmincode);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(4, banner);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            stmt.bindString(5, channel);
        }

        String classCode = entity.getClassCode();
        if (classCode != null) {
            stmt.bindString(6, classCode);
        }

        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(7, countryCode);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(8, event);
        }
        stmt.bindLong(9, entity.getExpiretime());

        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(10, extend);
        }
        stmt.bindLong(11, entity.getFlagForGroup());

        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(12, groupCode);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(13, icon);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(14, intro);
        }

        String lang = entity.getLang();
        if (lang != null) {
            stmt.bindString(15, lang);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(16, model);
        }
        stmt.bindLong(17, entity.getNewcount());
        stmt.bindLong(18, entity.getOrderNo());
        stmt.bindLong(19, entity.getPlatform());
        stmt.bindLong(20, entity.getPublishTime());

        String publishType = entity.getPublishType();
        if (publishType != null) {
            stmt.bindString(21, publishType);
        }
        stmt.bindLong(22, entity.getShowEditFlag());
        stmt.bindLong(23, entity.getSize());
        stmt.bindLong(24, entity.getState());

        String tagIds = entity.getTagIds();
        if (tagIds != null) {
            stmt.bindString(25, tagIds);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(26, title);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is 0 for a plain query.
        // A NULL _id gives null here rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QETemplatePackage readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        QETemplatePackage entity = new QETemplatePackage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QETemplatePackage entity, int offset) {
        // Column offset + n holds the property with ordinal n. Nullable columns go through isNull
        // first, because getLong on a NULL field returns 0 and would hide a missing id.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppmaxcode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppmincode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBanner(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChannel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountryCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEvent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // NOT NULL columns are read directly, with no isNull check.
        entity.setExpiretime(cursor.getLong(offset + 8));
        entity.setExtend(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlagForGroup(cursor.getInt(offset + 10));
        entity.setGroupCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIcon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIntro(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLang(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setModel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNewcount(cursor.getInt(offset + 16));
        entity.setOrderNo(cursor.getInt(offset + 17));
        entity.setPlatform(cursor.getInt(offset + 18));
        // publishTime is read with getLong, like expiretime, because both are long properties;
        // getInt would cut off values beyond int range.
        entity.setPublishTime(cursor.getLong(offset + 19));
        entity.setPublishType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setShowEditFlag(cursor.getInt(offset + 21));
        entity.setSize(cursor.getInt(offset + 22));
        entity.setState(cursor.getInt(offset + 23));
        entity.setTagIds(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTitle(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    protected final Long updateKeyAfterInsert(QETemplatePackage entity, long rowId) {
        // Called after an insert with the new row id. The id is written back so the entity can
        // later be updated or deleted by its key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QETemplatePackage entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QETemplatePackage entity) {
        // Unlike getKey, this throws on a null entity. A null _id means no key has been assigned
        // yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows of this entity, not only insert and delete
        // them.
        return true;
    }

}
