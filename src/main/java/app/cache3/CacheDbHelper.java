/*
 * SQLite helper for a one-table cache database, shared as a single lazily built instance. init
 * must first store an application context, or getInstance returns null. Table creation is handed
 * to InfoStore, and on a version downgrade the table is dropped and rebuilt, so its rows are lost.
 */
package app.cache3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "composite_ocv.db";
    public static final int DATABASE_VERSION = 1;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built helper.
     */
    public static volatile CacheDbHelper instance;
    public static Context appContext;

    public CacheDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns null until init has stored a context; after that, the first call builds the helper
     * and every later call returns that same one.
     */
    public static CacheDbHelper getInstance() {
        if (instance == null) {
            synchronized (CacheDbHelper.class) {
                if (instance == null && appContext != null) {
                    instance = new CacheDbHelper(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context, not the one passed in; the first non-null context wins and
     * later calls change nothing.
     */
    public static void init(Context context) {
        if (appContext == null) {
            synchronized (CacheDbHelper.class) {
                if (appContext == null && context != null) {
                    appContext = context.getApplicationContext();
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        InfoStore.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        InfoStore.dropTable(db);
        InfoStore.createTable(db);
    }
}
