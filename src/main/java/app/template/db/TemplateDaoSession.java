package app.template.db;

import com.dordeno.mobile.template.db.QETemplateInfoDao;
import com.dordeno.mobile.template.db.QETemplatePackageDao;
import com.dordeno.mobile.template.model.QETemplateInfo;
import com.dordeno.mobile.template.model.QETemplatePackage;

import java.util.Map;

import k50.c_2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 
 * 模版数据库session
 */
public class TemplateDaoSession extends c_2{
    /*** 模版info配置 */
    public final q50.a_2 infoConfig;
    /*** 模版包配置 */
    public final q50.a_2 packageConfig;

    public final QETemplateInfoDao templateInfoDao;
    public final QETemplatePackageDao templatePackageDao;

    /**
     * The map must hold a config for both DAO classes, or the clone call throws a
     * NullPointerException.
     */
    public TemplateDaoSession(Database db, IdentityScopeType type, Map<Class<? extends k50.a_2<?, ?>>, q50.a_2> map){
        super(db);

        // Each session clones the shared config so its identity scope stays separate from other
        // sessions.
        infoConfig = map.get(QETemplateInfoDao.class).clone();
        infoConfig.e(type);

        packageConfig = map.get(QETemplatePackageDao.class).clone();
        packageConfig.e(type);

        templateInfoDao = new QETemplateInfoDao(infoConfig, this);
        templatePackageDao = new QETemplatePackageDao(packageConfig, this);

        // Registers entity classes so generic entity calls on the session reach the right DAO.
        o(QETemplateInfo.class, templateInfoDao);
        o(QETemplatePackage.class, templatePackageDao);
    }
    
    /**
     * Clears cached entities in both scopes; later loads read fresh rows from the database.
     */
    public void clearIdentityScopes(){
        infoConfig.a();
        packageConfig.a();
    }

    public QETemplateInfoDao getTemplateInfoDao()
    {
        return templateInfoDao;
    }

    public QETemplatePackageDao getTemplatePackageDao() {
        return templatePackageDao;
    }
}
