/*
 * Gives one DAO per template entity for a single session, built from the configs the master
 * registered. Each config is cloned and given this session's identity scope, so cached entities
 * are not shared with other sessions. The DAOs are registered by entity class so the base
 * session's generic calls can reach them. clearIdentityScopes empties the cache of both DAOs.
 */
package app.template.db;

import com.dordeno.mobile.template.db.QETemplateInfoDao;
import com.dordeno.mobile.template.db.QETemplatePackageDao;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 
 * 模版数据库session
 */
public class TemplateDaoSession extends AbstractDaoSession{
    /*** 模版info配置 */
    public final org.greenrobot.greendao.internal.DaoConfig infoConfig;
    /*** 模版包配置 */
    public final org.greenrobot.greendao.internal.DaoConfig packageConfig;

    public final QETemplateInfoDao templateInfoDao;
    public final QETemplatePackageDao templatePackageDao;

    public TemplateDaoSession(Database db, IdentityScopeType type, Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> map){
        super(db);

        // Cloning keeps this session's identity scope apart from the master's config. The map must
        // hold the DAO class, or get returns null and clone throws NullPointerException.
        infoConfig = map.get(QETemplateInfoDao.class).clone();
        infoConfig.initIdentityScope(type);

        packageConfig = map.get(QETemplatePackageDao.class).clone();
        packageConfig.initIdentityScope(type);

        // Both configs get their identity scope before the DAOs are built from them.
        templateInfoDao = new QETemplateInfoDao(infoConfig, this);
        templatePackageDao = new QETemplatePackageDao(packageConfig, this);

        // Keying by entity class lets the generic insert, load and query calls of
        // AbstractDaoSession pick the matching DAO.
        registerDao(QETemplateInfo.class, templateInfoDao);
        registerDao(QETemplatePackage.class, templatePackageDao);
    }
    
    /**
     * Clearing drops cached objects, so later loads read rows from the database again instead of
     * returning objects held from earlier.
     */
    public void clearIdentityScopes(){
        infoConfig.clearIdentityScope();
        packageConfig.clearIdentityScope();
    }

    public QETemplateInfoDao getTemplateInfoDao()
    {
        return templateInfoDao;
    }

    public QETemplatePackageDao getTemplatePackageDao() {
        return templatePackageDao;
    }
}
