/*
 * The project DAO session sits behind a lazy singleton. Reads and writes of DBProject rows run on
 * the caller's thread. createProject and loadProject build and start a QEWorkSpace on an io thread
 * and post the outcome to StoryboardCallback on the main thread. Save notifications reach draft
 * observers through a PublishSubject. refreshProjectList and onTemplatesScanned prune rows whose
 * project file is gone.
 */
package app.storyboard.project

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.engine2.AppContextHolder
import app.project.ProjectCreator
import com.dordeno.mobile.engine.project.QEWorkSpace
import com.dordeno.mobile.engine.project.ThemeType
import app.projectdb.ProjectDaoMaster
import app.projectdb.ProjectDaoSession
import com.dordeno.mobile.engine.db.DBProjectDao
import com.dordeno.mobile.engine.db.QEDBSceneDao
import com.dordeno.mobile.engine.project.db.entity.DBProject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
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

    /**
     * A PublishSubject keeps no past value, so an observer hears only saves made after it
     * subscribed, on the thread that called notifyProjectChanged.
     */
    private val changes = PublishSubject.create<Long>()

    @Synchronized
    private fun getSession(): ProjectDaoSession {
        // A session that is already open is returned as is; the lock makes concurrent first
        // callers share one session instead of opening two.
        session?.let { return it }
        val context: Context = getApp()
        return ProjectDaoMaster.newSession(context, DATABASE_NAME).also { session = it }
    }

    private fun projectDao(): DBProjectDao = getSession().dbProjectDao

    fun getSceneDao(): QEDBSceneDao = getSession().qedbSceneDao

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
        // When several rows share the url, limit(1) leaves one of them, in no defined order, for
        // unique().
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
        // A null id means the row was never stored, so it is inserted instead of updated.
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
        // The loop runs over the list already read, so deleting rows inside it does not disturb
        // the iteration; rows without an id are left alone.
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
        // When no DraftService is registered, get yields null and no one is notified.
        com.xiaojinzi.component.impl.service.ServiceManager.get(draft.DraftService::class.java)?.onProjectsScanned()
    }

    fun deleteAll() {
        projectDao().deleteAll()
    }

    /**
     * A workspace saved a project (0 when the id is not known); the draft list reloads on it.
     */
    fun notifyProjectChanged(id: Long) {
        changes.onNext(id)
    }

    fun observeProjectChanges(): Observable<Long> = changes

    /**
     * Creates a new project with an empty storyboard, stores it and hands its started workspace
     * to the callback on the main thread; a storyboard that cannot be created goes to
     * onStoryboardLoaded.
     */
    fun createProject(callback: StoryboardCallback?, themeType: Int, isDemo: Boolean, isImageMode: Boolean, templateId: String?) {
        // Creating the storyboard and starting the engine run on an io thread; only the callback
        // is posted to the main thread.
        Schedulers.io().scheduleDirect {
            val result = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getEngine())
            if (!result.isSuccess) {
                // With a null callback the work still runs and the outcome is dropped.
                postToMain { callback?.onStoryboardLoaded(result) }
                return@scheduleDirect
            }
            val project = ProjectCreator.createProject(ThemeType.THEME, null, isDemo, templateId)
            insertProject(project)
            val workSpace = QEWorkSpace(project, result, true, false)
            workSpace.startEngine(true)
            postToMain { callback?.onWorkSpaceChanged(workSpace, false) }
        }
    }

    /**
     * Loads the stored project of prjUrl into a started workspace. A project that is not stored
     * or whose storyboard does not load goes to onStoryboardLoaded; one that loads with no clips
     * or no duration is deleted as well.
     */
    fun loadProject(prjUrl: String?, callback: StoryboardCallback?, isRecover: Boolean) {
        Schedulers.io().scheduleDirect {
            val project = getProjectByUrl(prjUrl)
            if (project == null) {
                val result = StoryboardResult()
                result.clientErrorCode = StoryboardResult.ERROR_LOAD_PROJECT
                postToMain { callback?.onStoryboardLoaded(result) }
                return@scheduleDirect
            }
            val result = ProjectStoryboardHelper.loadStoryboard(AppContextHolder.getEngine(), project.prjUrl)
            // Example: a storyboard that loads with 3 clips but duration 0 still counts as empty,
            // so it is released with unInit, tagged ERROR_EXTRA_4 and its row is deleted.
            if (result.isSuccess && (result.storyboard.clipCount == 0 || result.storyboard.duration == 0)) {
                result.storyboard.unInit()
                result.clientErrorCode = StoryboardResult.ERROR_EXTRA_4
                deleteProject(project._id)
            }
            // Only a result that still reports success goes on to build a workspace; every other
            // result reaches onStoryboardLoaded.
            if (!result.isSuccess) {
                postToMain { callback?.onStoryboardLoaded(result) }
                return@scheduleDirect
            }
            val workSpace = QEWorkSpace(project, result, true, false)
            workSpace.startEngine(true)
            // Unlike createProject, which always passes false, this passes the load result's
            // assetMissing flag.
            postToMain { callback?.onWorkSpaceChanged(workSpace, result.assetMissing) }
        }
    }

    fun loadStoryboard(projectId: Long, callback: StoryboardCallback?) {
        // This lookup by id runs on the calling thread; only the loadProject that follows moves to
        // an io thread.
        val project = getProject(projectId)
        if (project == null) {
            val result = StoryboardResult()
            result.clientErrorCode = StoryboardResult.ERROR_LOAD_PROJECT
            // Even when called on the main thread, the error is posted, so the callback runs after
            // this call returns.
            postToMain { callback?.onStoryboardLoaded(result) }
            return
        }
        loadProject(project.prjUrl, callback, false)
    }

    private fun postToMain(block: () -> Unit) {
        // Each call builds a Handler on the main looper; the block runs after the messages already
        // queued there.
        Handler(Looper.getMainLooper()).post(block)
    }
}
