package app.storyboard.project

import android.content.Context
import app.projectdb.ProjectDaoMaster
import app.projectdb.ProjectDaoSession
import com.dordeno.mobile.engine.db.DBProjectDao
import com.dordeno.mobile.engine.project.db.entity.DBProject
import ktx.util.getApp

/**
 * 工程数据库（project.db）：草稿列表、编辑器和导出读写的工程记录。
 * The session opens on first use with the application context.
 */
class ProjectDatabase private constructor() {

    companion object {

        const val DATABASE_NAME = "project.db"

        /**
         * The default lazy is synchronized, so every thread gets the same instance.
         */
        private val instanceLazy = lazy { ProjectDatabase() }

        @JvmStatic
        fun getInstance(): ProjectDatabase {
            return instanceLazy.value
        }
    }

    @Volatile
    private var session: ProjectDaoSession? = null

    @Synchronized
    private fun getSession(): ProjectDaoSession {
        session?.let { return it }
        val context: Context = getApp()
        return ProjectDaoMaster.newSession(context, DATABASE_NAME).also { session = it }
    }

    private fun projectDao(): DBProjectDao = getSession().dbProjectDao

    /**
     * Newest first; modifyTime is "yyyy-MM-dd HH:mm:ss", so text order is time order.
     */
    fun getAllProjects(): MutableList<DBProject> {
        return projectDao().queryBuilder()
            .orderDesc(DBProjectDao.Properties.ModifyTime)
            .list()
    }

    fun queryAll(): MutableList<DBProject> = getAllProjects()

    fun getProject(id: Long): DBProject? = projectDao().load(id)

    fun getProjectByUrl(prjUrl: String?): DBProject? {
        if (prjUrl.isNullOrEmpty()) return null
        return projectDao().queryBuilder()
            .where(DBProjectDao.Properties.PrjUrl.eq(prjUrl))
            .limit(1)
            .unique()
    }

    fun findProject(prjUrl: String?): DBProject? = getProjectByUrl(prjUrl)

    /**
     * The new row id is written back into project._id.
     */
    fun insertProject(project: DBProject): Long {
        return projectDao().insert(project)
    }

    fun update(project: DBProject): DBProject {
        if (project._id == null) {
            insertProject(project)
        } else {
            projectDao().update(project)
        }
        return project
    }

    fun updateProject(project: DBProject) {
        update(project)
    }

    fun deleteProject(id: Long) {
        projectDao().deleteByKey(id)
    }

    /** Drops the rows whose project file is gone from storage, so lists show only real drafts. */
    fun refreshProjectList() {
        for (project in getAllProjects()) {
            val url = project.prjUrl
            if (url.isNullOrEmpty() || !java.io.File(url).exists()) {
                project._id?.let { deleteProject(it) }
            }
        }
    }

    /**
     * The templates folder was scanned (installed); a reload also drops rows whose files are gone.
     * The draft observers are told to refresh either way.
     */
    fun onTemplatesScanned(reload: Boolean) {
        if (reload) refreshProjectList()
        com.xiaojinzi.component.impl.service.ServiceManager.get(draft.DraftService::class.java)?.onProjectsScanned()
    }

    fun deleteAll() {
        projectDao().deleteAll()
    }
}
