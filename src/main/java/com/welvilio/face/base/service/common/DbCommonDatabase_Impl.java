/*
 * Implements DbCommonDatabase for Room. createOpenHelper builds the SQLite helper, whose delegate
 * creates, validates and opens the common table. createInvalidationTracker lets Room observe that
 * table, and getCommonDao hands out one CommonDaoImpl per database. On open, Room compares the
 * stored identity hash with the one given here and checks the table against the expected columns
 * and index. clearAllTables empties the table inside a transaction and then reclaims the space.
 */
package com.welvilio.face.base.service.common;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.service.registry.CommonDao;
import app.service.registry.CommonDaoImpl;

/**
 * What Room's annotation processor writes for DbCommonDatabase (the build runs no processor, as
 * for CommonDaoImpl): the schema of the common table and the DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DbCommonDatabase_Impl extends DbCommonDatabase {
    // Created on first use. volatile lets the unlocked read in getCommonDao see a fully built DAO.
    private volatile CommonDao _commonDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 1 is the schema version, matching @Database(version = 1). The two strings that close
        // this call are the identity hash, which must equal the stored one, and its legacy form.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `common` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT NOT NULL, `intValue` INTEGER, `stringValue` TEXT)");
                // The unique index keeps one row per key, so a second insert of the same key
                // conflicts.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_common_key` ON `common` (`key`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the identity hash that later opens compare against the one passed to
                // RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b4a1c0e2f3d54a6b8c9d0e1f2a3b4c5d')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Drops only the entity's table; this runs when Room recreates the schema.
                db.execSQL("DROP TABLE IF EXISTS `common`");
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Keeps the opened database and starts change tracking before any query runs.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsCommon = new HashMap<>(4);
                // The arguments are name, type, not-null and primary key position. _id alone forms
                // the key and is declared without NOT NULL.
                _columnsCommon.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommon.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommon.put("intValue", new TableInfo.Column("intValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommon.put("stringValue", new TableInfo.Column("stringValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommon = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesCommon = new HashSet<>(1);
                _indicesCommon.add(new TableInfo.Index("index_common_key", true, Collections.singletonList("key"), Collections.singletonList("ASC")));
                final TableInfo _infoCommon = new TableInfo("common", _columnsCommon, _foreignKeysCommon, _indicesCommon);
                // Reads the table as it is on disk. Any difference in columns, foreign keys or
                // indices fails validation, and the message holds both forms.
                final TableInfo _existingCommon = TableInfo.read(db, "common");
                if (!_infoCommon.equals(_existingCommon)) {
                    return new RoomOpenHelper.ValidationResult(false, "common(com.welvilio.face.base.service.common.DbCommonPO).\n"
                            + " Expected:\n" + _infoCommon + "\n"
                            + " Found:\n" + _existingCommon);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b4a1c0e2f3d54a6b8c9d0e1f2a3b4c5d", "5d8c7e3a9b1f2c4d6e8a0b2c4d6e8f0a");
        // config.name decides the file; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only common is observed, since there are no shadow or view tables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "common");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, because the delete and VACUUM below can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `common`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if the delete failed. The checkpoint moves WAL pages into the main file
            // before VACUUM shrinks it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside a transaction, so it is skipped while the caller still holds
            // one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // The DAO needs no type converters.
        _typeConvertersMap.put(CommonDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // There are no auto migrations, since the schema is at version 1.
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public CommonDao getCommonDao() {
        // Double-checked: the lock is taken only while no DAO exists yet, and the second check
        // stops two threads from building two DAOs.
        if (_commonDao != null) {
            return _commonDao;
        }
        synchronized (this) {
            if (_commonDao == null) {
                _commonDao = new CommonDaoImpl(this);
            }
            return _commonDao;
        }
    }
}
