/*
 * Holds one session's DAOs for the two entity types, each with its own identity scope built from
 * the master's shared configs.
 */
package app.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

import com.elnerex.gallery.db.bean.MediaBeen;
import com.elnerex.gallery.db.bean.MediaBeenDao;
import com.elnerex.gallery.db.bean.MediaFaceBean;
import com.elnerex.gallery.db.bean.MediaFaceBeanDao;

import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class MediaDaoSession extends AbstractDaoSession {
    public final MediaBeenDao mediaBeenDao;
    public final DaoConfig mediaBeenDaoConfig;
    public final MediaFaceBeanDao mediaFaceBeanDao;
    public final DaoConfig mediaFaceBeanDaoConfig;

    public MediaDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Configs are cloned so each session gets its own identity cache; the map must hold both
        // DAO classes, as MediaDaoMaster registers them, or get returns null and clone throws.
        mediaBeenDaoConfig = daoConfigMap.get(MediaBeenDao.class).clone();
        mediaBeenDaoConfig.initIdentityScope(type);
        mediaFaceBeanDaoConfig = daoConfigMap.get(MediaFaceBeanDao.class).clone();
        mediaFaceBeanDaoConfig.initIdentityScope(type);
        mediaBeenDao = new MediaBeenDao(mediaBeenDaoConfig, this);
        mediaFaceBeanDao = new MediaFaceBeanDao(mediaFaceBeanDaoConfig, this);
        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the right DAO.
        registerDao(MediaBeen.class, mediaBeenDao);
        registerDao(MediaFaceBean.class, mediaFaceBeanDao);
    }

    /**
     * Drops cached entities so that later loads read fresh rows.
     */
    public void clearAllIdentityScopes() {
        mediaBeenDaoConfig.clearIdentityScope();
        mediaFaceBeanDaoConfig.clearIdentityScope();
    }

    public MediaBeenDao getMediaBeenDao() {
        return mediaBeenDao;
    }

    public MediaFaceBeanDao getMediaFaceBeanDao() {
        return mediaFaceBeanDao;
    }
}
