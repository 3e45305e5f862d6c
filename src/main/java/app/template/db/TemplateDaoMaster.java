/*
 * Sets up the greenDAO database that holds template info and template package rows. It creates or
 * drops both tables and registers both DAO classes at schema version 1. It hands out sessions that
 * work from the DAO configs registered here. newDevSession opens a writable database through
 * TemplateDevOpenHelper, wraps it in a master and returns a session that caches one object per
 * key. Both open helpers create the two tables for a new file; the dev helper handles a version
 * change by dropping and recreating them, so stored template rows do not survive an upgrade.
 */
package app.template.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordeno.mobile.template.db.QETemplateInfoDao;
import com.dordeno.mobile.template.db.QETemplatePackageDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 
 * 模版数据库master
 */
public class TemplateDaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /** 模版数据库版本 */
    public static final int SCHEMA_VERSION = 1;

    /** 生成数据库表 */
    public static void createAllTables(Database db, boolean ifNotExists){
        QETemplateInfoDao.createTable(db, ifNotExists);
        QETemplatePackageDao.createTable(db, ifNotExists);
    }

    /** 删除数据库表 */
    public static void dropAllTables(Database db, boolean ifExists){
        QETemplateInfoDao.dropTable(db, ifExists);
        QETemplatePackageDao.dropTable(db, ifExists);
    }
    
    public static TemplateDaoSession newDevSession(Context context,String name){
        // getWritableDb opens or creates the file and runs the helper's onCreate or onUpgrade
        // before it returns. The helper is not stored, so the returned session is the only handle
        // left on this database.
        Database db=new TemplateDevOpenHelper(context, name).getWritableDb();
        return new TemplateDaoMaster(db).newSession();
    }

    public TemplateDaoMaster(SQLiteDatabase db){
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap, which TemplateDaoSession clones by
     * class. A DAO left out here makes map.get return null there, and the clone call then throws.
     */
    public TemplateDaoMaster(Database db){
        super(db, SCHEMA_VERSION);
        registerDaoClass(QETemplateInfoDao.class);
        registerDaoClass(QETemplatePackageDao.class);
    }

    @Override
    public TemplateDaoSession newSession(){
        // The Session identity scope keeps one entity object per key for the life of the returned
        // session.
        return new TemplateDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public TemplateDaoSession newSession(IdentityScopeType type){
        return new TemplateDaoSession(db, type, daoConfigMap);
    }

    /**
     *
     * 模版数据库
     */
    public static abstract class TemplateOpenHelper extends DatabaseOpenHelper {
        public TemplateOpenHelper(Context context, String name)
        {
            // SCHEMA_VERSION is compared with the version stored in the file, and onUpgrade runs
            // when the stored one is lower.
            super(context, name, SCHEMA_VERSION);
        }

        public TemplateOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context,name,factory,SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db)
        {
            // onCreate runs only for a brand-new file, so no tables exist yet and the create calls
            // need no IF NOT EXISTS guard.
            createAllTables(db, false);
        }
    }

    /**
     *
     * 模版开发数据库
     */
    public static class TemplateDevOpenHelper extends TemplateOpenHelper
    {
        public TemplateDevOpenHelper(Context context, String name)
        {
            super(context, name);
        }

        public TemplateDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory)
        {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion)
        {
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion)
                    .append(" by dropping all tables");
            // ifExists is true, so a missing table does not stop the drop. onCreate then rebuilds
            // both tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
