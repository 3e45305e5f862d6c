package app.db;

import com.dordeno.mobile.engine.db.QEDBSceneDao;
import com.dordeno.mobile.engine.project.db.entity.QEDBScene;

import app.storyboard.project.ProjectDatabase;

/**
 * Entry to the app's stores kept in the project database: the scenes (per-clip thumbnails) of each
 * project.
 */
public class DatabaseManager {
    /**
     * Built on first call with double-checked locking. The volatile field makes the finished
     * object visible to other threads.
     */
    private static volatile DatabaseManager instance;

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call wraps the DAO from the ProjectDatabase singleton in a new SceneStore, so callers
     * need not keep one.
     */
    public SceneStore getSceneDao() {
        return new SceneStore(ProjectDatabase.getInstance().getSceneDao());
    }

    /**
     * The scenes table; a scene is found by its project scene url (project file + clip id).
     */
    public static class SceneStore {
        private final QEDBSceneDao dao;

        SceneStore(QEDBSceneDao dao) {
            this.dao = dao;
        }

        /**
         * The limit keeps unique() from throwing when several rows share the url; with no match it
         * returns null.
         */
        public QEDBScene findByUrl(String projectSceneUrl) {
            return dao.queryBuilder()
                    .where(QEDBSceneDao.Properties.ProjectSceneUrl.eq(projectSceneUrl))
                    .limit(1)
                    .unique();
        }

        public long insert(QEDBScene scene) {
            // Returns the new row's id.
            return dao.insert(scene);
        }

        public void update(QEDBScene scene) {
            dao.update(scene);
        }
    }
}
