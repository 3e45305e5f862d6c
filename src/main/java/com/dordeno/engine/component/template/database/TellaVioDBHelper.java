/*
 * Opens the template database as a process-wide singleton built from a stored application context,
 * and hands table creation and removal to XytInfoDao. setAppContext must run with a non-null
 * context before getInstance, which otherwise returns null. closeDB closes the connection and
 * clears the singleton, so the next getInstance builds a fresh helper. SQLiteOpenHelper calls
 * onCreate for a new file, onUpgrade when the stored version is below DB_VERSION, and onDowngrade
 * when it is above; onDowngrade drops and rebuilds every table, losing the stored rows.
 */
package com.dordeno.engine.component.template.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TellaVioDBHelper extends SQLiteOpenHelper {
    // 数据库名字、版本定义
    private final static String DATABASE_NAME = "qv_xyt.db";
    private final static int    DB_VERSION    = 6;

    private volatile static TellaVioDBHelper instance;
    public static Context appContext;

    private TellaVioDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    public static synchronized void closeDB() {
        if (instance != null) {
            try {
                instance.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    public static void createAllTables(SQLiteDatabase db) {
        XytInfoDao.createTable(db);
    }

    public static void deleteDB(Context context) {
        try {
            context.deleteDatabase(DATABASE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dropAllTables(SQLiteDatabase db) {
        XytInfoDao.dropTable(db);
    }

    /**
     * 获取单例
     */
    public static TellaVioDBHelper getInstance() {
        if (instance == null) {
            synchronized (TellaVioDBHelper.class) {
                if (instance == null && appContext != null) {
                    instance = new TellaVioDBHelper(appContext);
                }
            }
        }
        return instance;
    }

    public static void setAppContext(Context context) {

        if (appContext == null) {
            synchronized (TellaVioDBHelper.class) {
                if (appContext == null && context != null) {
                    // Keeps only the application context, so the static field never holds a
                    // shorter-lived context; the first non-null call wins and later calls are
                    // ignored.
                    appContext = context.getApplicationContext();
                }
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createAllTables(database);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVerson) {
        if (oldVersion < 3) {
            //粗暴干掉老表
            db.execSQL("DROP TABLE IF EXISTS \"" + "xyt_info" + "\"");
            dropAllTables(db);
            createAllTables(db);
        }
        // A database at version 2 first rebuilds the table with this column already present, so
        // this ALTER then fails and the catch lets the upgrade go on.
        if (oldVersion < 4) {
            try {
                db.execSQL("ALTER TABLE " + XytInfoDao.TABLENAME + " ADD " + XytInfoDao.TemplateDefault.columnName + " INTEGER DEFAULT 0;");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 5) {
            //粗暴干掉老表
            db.execSQL("DROP TABLE IF EXISTS \"" + "xyt_zip" + "\"");
        }
    }

}
