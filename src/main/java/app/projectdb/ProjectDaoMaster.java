/*
 * greenDAO entry point for the project database at schema version 2, managing three tables:
 * projects, scenes and scene references. The constructor registers each DAO class, which fills
 * daoConfigMap, and each newSession hands that map to a ProjectDaoSession. OpenHelper creates the
 * tables on a fresh database. DevOpenHelper, which the static newSession uses, rebuilds them on
 * any upgrade and loses the stored rows.
 */
package app.projectdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.mobile.engine.db.DBProjectDao;
import com.dordeno.mobile.engine.db.QEDBSceneDao;
import com.dordeno.mobile.engine.db.QEDBSceneRefDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 2): knows about all DAOs.
 */
public class ProjectDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and to the base class; raising this value on an installed app
     * routes the next open through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, plain CREATE TABLE is emitted, which fails if the table already
        // exists. onCreate can use it because SQLite calls onCreate only for a new database file.
        DBProjectDao.createTable(db, ifNotExists);
        QEDBSceneDao.createTable(db, ifNotExists);
        QEDBSceneRefDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // The upgrade path passes ifExists true, so a table missing from the old schema does not
        // stop the drop.
        DBProjectDao.dropTable(db, ifExists);
        QEDBSceneDao.dropTable(db, ifExists);
        QEDBSceneRefDao.dropTable(db, ifExists);
    }

    /**
     * Convenience method using a {@link DevOpenHelper}, which drops all tables on upgrade.
     */
    public static ProjectDaoSession newSession(Context context, String name) {
        // Opening the writable database is the step that triggers onCreate or onUpgrade in the
        // helper.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new ProjectDaoMaster(db).newSession();
    }

    public ProjectDaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface, so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public ProjectDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBProjectDao.class);
        registerDaoClass(QEDBSceneDao.class);
        registerDaoClass(QEDBSceneRefDao.class);
    }

    @Override
    public ProjectDaoSession newSession() {
        // With the Session identity scope, loading the same row twice within the returned session
        // yields the same entity object.
        return new ProjectDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ProjectDaoSession newSession(IdentityScopeType type) {
        return new ProjectDaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables} when the database is created. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            ProjectDaoMaster.createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ")
                    .append(newVersion).append(" by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
