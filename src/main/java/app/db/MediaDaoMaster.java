/*
 * Sets up the greenDAO schema of two entity tables and opens sessions on it. openSession opens a
 * writable database through UpgradeOpenHelper and wraps it in a master. The helper creates the
 * tables on a new database and drops and recreates them on an upgrade. Each session copies the DAO
 * configs that the master registers.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;

import com.elnerex.gallery.db.bean.MediaBeenDao;
import com.elnerex.gallery.db.bean.MediaFaceBeanDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class MediaDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number wipes both tables on existing databases the next time they open, because
     * onUpgrade drops everything.
     */
    public static final int SCHEMA_VERSION = 5;

    public MediaDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public MediaDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered DAO gets a config in daoConfigMap; MediaDaoSession looks both of them up
        // by class.
        registerDaoClass(MediaBeenDao.class);
        registerDaoClass(MediaFaceBeanDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        MediaBeenDao.createTable(db, ifNotExists);
        MediaFaceBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MediaBeenDao.dropTable(db, ifExists);
        MediaFaceBeanDao.dropTable(db, ifExists);
    }

    public static MediaDaoSession openSession(Context context, String name) {
        // getWritableDb first runs onCreate or onUpgrade when the file is new or older than
        // SCHEMA_VERSION.
        Database db = new UpgradeOpenHelper(context, name).getWritableDb();
        return new MediaDaoMaster(db).newSession();
    }

    @Override
    public MediaDaoSession newSession() {
        // The default scope caches loaded entities per session, so repeated loads of one key
        // return the same object.
        return new MediaDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public MediaDaoSession newSession(IdentityScopeType type) {
        return new MediaDaoSession(db, type, daoConfigMap);
    }

    public static class UpgradeOpenHelper extends BaseOpenHelper {
        public UpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        public UpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The upgrade message is built but never logged.
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion)
                    .append(" to ").append(newVersion).append(" by dropping all tables");
            // Dropping must come before onCreate, because onCreate creates tables without IF NOT
            // EXISTS and would fail on existing ones; all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
