/*
 * Holds the project, scene and scene-reference DAOs for one session. The constructor copies each
 * DaoConfig from the master's map and gives each copy the requested identity scope. It then builds
 * a DAO on each copy and registers that DAO under its entity class, so the base session's generic
 * calls can find it.
 */
package app.projectdb;

import com.dordeno.mobile.engine.db.DBProjectDao;
import com.dordeno.mobile.engine.db.QEDBSceneDao;
import com.dordeno.mobile.engine.db.QEDBSceneRefDao;
import com.dordeno.mobile.engine.project.db.entity.DBProject;
import com.dordeno.mobile.engine.project.db.entity.QEDBScene;
import com.dordeno.mobile.engine.project.db.entity.QEDBSceneRef;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the project, scene and scene reference DAOs.
 */
public class ProjectDaoSession extends AbstractDaoSession {
    public final DBProjectDao projectDao;
    public final QEDBSceneDao sceneDao;
    public final QEDBSceneRefDao sceneRefDao;
    public final DaoConfig projectDaoConfig;
    public final DaoConfig sceneDaoConfig;
    public final DaoConfig sceneRefDaoConfig;

    public ProjectDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map) {
        super(db);

        // Cloning keeps this session's identity-scope cache apart from the master map and from
        // other sessions. The map must contain all three DAO classes; otherwise get returns null
        // and this line throws.
        projectDaoConfig = map.get(DBProjectDao.class).clone();
        projectDaoConfig.initIdentityScope(type);

        sceneDaoConfig = map.get(QEDBSceneDao.class).clone();
        sceneDaoConfig.initIdentityScope(type);

        sceneRefDaoConfig = map.get(QEDBSceneRefDao.class).clone();
        sceneRefDaoConfig.initIdentityScope(type);

        projectDao = new DBProjectDao(projectDaoConfig, this);
        sceneDao = new QEDBSceneDao(sceneDaoConfig, this);
        sceneRefDao = new QEDBSceneRefDao(sceneRefDaoConfig, this);

        registerDao(DBProject.class, projectDao);
        registerDao(QEDBScene.class, sceneDao);
        registerDao(QEDBSceneRef.class, sceneRefDao);
    }

    /**
     * Empties the entity caches of all three DAOs, so later loads read fresh rows from the
     * database instead of returning objects already held.
     */
    public void clearIdentityScopes() {
        projectDaoConfig.clearIdentityScope();
        sceneDaoConfig.clearIdentityScope();
        sceneRefDaoConfig.clearIdentityScope();
    }

    public DBProjectDao getDBProjectDao() {
        return projectDao;
    }

    public QEDBSceneDao getQEDBSceneDao() {
        return sceneDao;
    }

    public QEDBSceneRefDao getQEDBSceneRefDao() {
        return sceneRefDao;
    }

}
