/*
 * Maps QEDBSceneRef entities to the SQLite table SceneRef through greenDAO. Each row links a
 * project id to a scene id under its own auto-increment _id. The bindValues methods write the
 * three fields as parameters 1 to 3, and the readEntity methods read them back from a cursor at an
 * offset in the same order. updateKeyAfterInsert stores the new row id in the entity, so later
 * updates find the row.
 */
package com.dordeno.mobile.engine.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.projectdb.ProjectDaoSession;

import com.dordeno.mobile.engine.project.db.entity.QEDBSceneRef;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class QEDBSceneRefDao extends AbstractDao<QEDBSceneRef, Long> {

    /**
     * The same name is written literally in createTable and dropTable; a rename must change all
     * three.
     */
    public static final String TABLENAME = "SceneRef";

    public QEDBSceneRefDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public QEDBSceneRefDao(org.greenrobot.greendao.internal.DaoConfig config, ProjectDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both link columns are NOT NULL, but there is no unique constraint on the pair, so the
        // same project and scene can be linked in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SceneRef\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"prj_id\" INTEGER NOT NULL ," + // 1: prj_id
                "\"scene_id\" INTEGER NOT NULL );"); // 2: scene_id
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SceneRef\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, QEDBSceneRef entity) {
        // Clearing is needed because a reused statement would otherwise keep the last entity's id
        // when this entity's id is null.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both getters return primitives, so they are always bound; a link that was never set is
        // stored as 0 rather than NULL.
        stmt.bindLong(2, entity.getPrj_id());
        stmt.bindLong(3, entity.getScene_id());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, QEDBSceneRef entity) {
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPrj_id());
        stmt.bindLong(3, entity.getScene_id());
    }

    @Override
    public Long getKey(QEDBSceneRef entity) {
        // Accepts a null entity and returns null, while hasKey below throws NullPointerException
        // for one.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(QEDBSceneRef entity) {
        return entity.get_id() != null;
    }

    @Override
    public QEDBSceneRef readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read without null checks because the schema declares them NOT NULL;
        // only _id can come back null.
        QEDBSceneRef entity = new QEDBSceneRef( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getLong(offset + 1), // prj_id
                cursor.getLong(offset + 2) // scene_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QEDBSceneRef entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPrj_id(cursor.getLong(offset + 1));
        entity.setScene_id(cursor.getLong(offset + 2));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(QEDBSceneRef entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id returned by the insert is the entity's key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity QEDBSceneRef.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * long.class matches the primitive fields and NOT NULL columns, while _id uses Long
         * because it is null before insert.
         */
        public final static Property Prj_id = new Property(1, long.class, "prj_id", false, "prj_id");
        public final static Property Scene_id = new Property(2, long.class, "scene_id", false, "scene_id");
    }

}
