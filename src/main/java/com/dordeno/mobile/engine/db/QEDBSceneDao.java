/*
 * Maps QEDBScene entities to rows of the SQLite table SceneInfo through greenDAO. createTable and
 * dropTable manage the schema. The two bindValues methods write an entity's fields into statement
 * parameters 1 to 7 in column order, and the readEntity methods read them back from a cursor
 * starting at a given offset. The _id column is the key: getKey and hasKey report whether an
 * entity already has a row, and updateKeyAfterInsert writes the new row id back into the entity.
 * queryBySceneId builds one shared query on sceneId on first use and gives each call a per-thread
 * copy of it.
 */
package com.dordeno.mobile.engine.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.projectdb.ProjectDaoSession;

import com.dordeno.mobile.engine.project.db.entity.QEDBScene;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class QEDBSceneDao extends AbstractDao<QEDBScene, Long> {

    /**
     * The same name is written literally in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "SceneInfo";

    public QEDBSceneDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public QEDBSceneDao(org.greenrobot.greendao.internal.DaoConfig config, ProjectDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows. "index" is quoted because
        // INDEX is an SQL keyword. It is the only NOT NULL data column because the entity holds it
        // as a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"SceneInfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"url\" TEXT," + // 1: url
                "\"sceneId\" INTEGER," + // 2: sceneId
                "\"thumbnail\" TEXT," + // 3: thumbnail
                "\"projectSceneUrl\" TEXT," + // 4: projectSceneUrl
                "\"index\" INTEGER NOT NULL ," + // 5: index
                "\"uniqueId\" TEXT);"); // 6: uniqueId
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SceneInfo\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, QEDBScene entity) {
        // Statements are reused, and null fields below are skipped rather than bound; clearing
        // first makes skipped parameters NULL instead of keeping the previous entity's values.
        stmt.clearBindings();

        Long id = entity.get_id();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next id, which
        // updateKeyAfterInsert then stores.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        Long sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindLong(3, sceneId);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }

        String projectSceneUrl = entity.getProjectSceneUrl();
        if (projectSceneUrl != null) {
            stmt.bindString(5, projectSceneUrl);
        }
        // getIndex returns a primitive, so this is always bound; an unset index is stored as 0.
        stmt.bindLong(6, entity.getIndex());

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(7, uniqueId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, QEDBScene entity) {
        // Same binding as bindValues(SQLiteStatement, QEDBScene), through the greenDAO statement wrapper; keep both in step when
        // columns change.
        stmt.clearBindings();

        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        Long sceneId = entity.getSceneId();
        if (sceneId != null) {
            stmt.bindLong(3, sceneId);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }

        String projectSceneUrl = entity.getProjectSceneUrl();
        if (projectSceneUrl != null) {
            stmt.bindString(5, projectSceneUrl);
        }
        stmt.bindLong(6, entity.getIndex());

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(7, uniqueId);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(QEDBScene entity) {
        // Returns null for a null entity, while hasKey below dereferences the entity and throws
        // NullPointerException on null.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QEDBScene entity) {
        return entity.get_id() != null;
    }

    @Override
    public QEDBScene readEntity(Cursor cursor, int offset) {
        // offset lets the row start partway into the cursor; with offset 0, columns 0 to 6 are
        // read. The index column is read without a null check because the schema declares it NOT
        // NULL.
        QEDBScene entity = new QEDBScene( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sceneId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // projectSceneUrl
                cursor.getInt(offset + 5), // index
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // uniqueId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QEDBScene entity, int offset) {
        // Refreshes an existing entity in place using the same column order as readEntity(Cursor, int).
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSceneId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProjectSceneUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIndex(cursor.getInt(offset + 5));
        entity.setUniqueId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, in the same first position readEntity uses.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(QEDBScene entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id equals _id, so later updates or
        // deletes by key find the inserted row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls on this entity type.
        return true;
    }

    /**
     * Queries the scenes with the given sceneId, building the query once and reusing it.
     */
    public List<QEDBScene> queryBySceneId(Long sceneId) {
        // The lock only covers the lazy build, so two threads arriving together cannot each build
        // and assign their own query.
        synchronized (this) {
            if (query == null) {
                QueryBuilder<QEDBScene> queryBuilder = queryBuilder();
                // The null is a placeholder that setParameter(0, ...) fills on each call; a null
                // sceneId compares as SQL = NULL, which matches no rows, so the list comes back
                // empty.
                queryBuilder.where(Properties.SceneId.eq(null));
                query = queryBuilder.build();
            }
        }
        // forCurrentThread() is used to get a query for this call before setting parameter 0, so callers do not
        // overwrite each other's sceneId on the shared query.
        Query<QEDBScene> query = this.query.forCurrentThread();
        query.setParameter(0, sceneId);
        return query.list();
    }

    /**
     * Null until the first queryBySceneId call, then reused by every later call.
     */
    public Query<QEDBScene> query;

    /**
     * Properties of entity QEDBScene.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals here must equal the column positions used in createTable and readEntity(Cursor, int).
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "url");
        public final static Property SceneId = new Property(2, Long.class, "sceneId", false, "sceneId");
        public final static Property Thumbnail = new Property(3, String.class, "thumbnail", false, "thumbnail");
        public final static Property ProjectSceneUrl = new Property(4, String.class, "projectSceneUrl", false, "projectSceneUrl");
        /**
         * int.class matches the primitive field and the NOT NULL column, unlike the nullable Long
         * and String properties.
         */
        public final static Property Index = new Property(5, int.class, "index", false, "index");
        public final static Property UniqueId = new Property(6, String.class, "uniqueId", false, "uniqueId");
    }

}
