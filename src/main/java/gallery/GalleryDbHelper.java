/*
 * Keeps one process-wide helper that opens the gallery database file and builds the two data
 * managers over a single DAO session. getMediaDao and getFaceDao return null until init has run,
 * and callers such as MediaFaceCache depend on that. init runs its body once; later calls return
 * at once whatever context they pass. The nested open helper handles schema version changes. On
 * downgrade it calls dropAllTables and then onCreate; on upgrade it calls the superclass and then
 * creates tables again.
 */
package gallery;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.elnerex.gallery.db.bean.MediaFaceBean;

import gallery.dao.MediaDataManager;
import gallery.dao.MediaFaceManager;
import app.db.MediaDaoMaster;
import app.db.MediaDaoSession;
import com.elnerex.gallery.db.bean.MediaFaceBeanDao;
import org.greenrobot.greendao.database.Database;

public class GalleryDbHelper {
    public static final String DB_NAME = "gallery_common.db";
    /**
     * Created lazily by the first getInstance call and never replaced afterwards.
     */
    public static volatile GalleryDbHelper instance;
    public MediaDataManager mediaDao;
    public MediaFaceManager faceDaoSession;
    public boolean initialized;
    public MediaDaoSession faceDao;
    public GalleryOpenHelper openHelper;

    /**
     * Both null checks run while the class lock is held, so every call takes the lock and only one
     * instance is ever created.
     */
    public static GalleryDbHelper getInstance() {
        synchronized (GalleryDbHelper.class) {
            if (instance == null) {
                synchronized (GalleryDbHelper.class) {
                    if (instance == null) {
                        instance = new GalleryDbHelper();
                    }
                }
            }

            return instance;
        }
    }

    public MediaFaceManager getFaceDao() {
        return faceDaoSession;
    }

    public MediaDataManager getMediaDao() {
        return mediaDao;
    }

    /**
     * Both managers wrap the same session passed in; init calls this right after creating that
     * session.
     */
    public final void initDaos(MediaDaoSession daoSession) {
        mediaDao = new MediaDataManager(daoSession);
        faceDaoSession = new MediaFaceManager(daoSession);
    }

    /**
     * The flag is read without the lock and set inside the lock on this instance before the
     * database opens, so the context from the first call is the one the open helper keeps.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        synchronized (this) {
            initialized = true;

            openHelper = new GalleryOpenHelper(context, DB_NAME);
            // Opening the writable database can run the helper's onCreate, onUpgrade or
            // onDowngrade before this returns.
            Database db = openHelper.getWritableDb();
            faceDao = new MediaDaoMaster(db).newSession();
            initDaos(faceDao);
        }
    }

    /**
     * An inner, non-static class, so each open helper holds a reference to its enclosing
     * GalleryDbHelper.
     */
    public class GalleryOpenHelper extends MediaDaoMaster.UpgradeOpenHelper {

        public GalleryOpenHelper(Context context, String dbName) {
            super(context, dbName);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuilder builder = new StringBuilder();
            builder.append(" GalleryDBFactory onUpgrade 2 ");
            builder.append("oldVersion = ");
            builder.append(oldVersion);
            builder.append(", newVersion = ");
            builder.append(newVersion);
            super.onUpgrade(db, oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Stored data is discarded, not migrated: the tables are dropped and then rebuilt
            // through onCreate.
            MediaDaoMaster.dropAllTables(wrap(db), true);
            onCreate(db);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            StringBuilder builder = new StringBuilder();
            builder.append(" GalleryDBFactory onUpgrade 1 ");
            builder.append("oldVersion = ");
            builder.append(oldVersion);
            builder.append(", newVersion = ");
            builder.append(newVersion);
            super.onUpgrade(db, oldVersion, newVersion);
            // Runs after the superclass upgrade; the face bean table is then created again
            // explicitly, with the same true flag.
            MediaDaoMaster.createAllTables(db, true);
            MediaFaceBeanDao.createTable(db, true);

        }
    }
}
