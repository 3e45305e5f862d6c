/*
 * Builds a workspace on a coroutine dispatcher, either as a fresh themed project or from a stored
 * project record, and returns it inside a StoryBoardResultHolder. Both paths first reset the
 * engine's file path modifier to null and then create or load a storyboard. The holder always
 * carries the storyboard result, but its workSpace is set only when that result succeeds, so
 * callers must check it before use.
 */
package app.storyboard.project

import annotation.MethodMarker
import app.project.ProjectCreator
import app.storyboard.holder.StoryBoardResultHolder
import com.dordeno.mobile.engine.project.QEWorkSpaceImpl
import com.dordeno.mobile.engine.project.ThemeType
import com.dordeno.mobile.engine.project.db.entity.DBProject
import app.engine2.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jallarix.engine.QEngine
import jallarix.engine.base.IQFilePathModifier

object QEWorkSpaceFactory {

    /**
     * Sets or clears the engine-wide modifier, so it affects later file access by the shared
     * engine.
     */
    private fun applyModifier(qEngine: QEngine, modifier: IQFilePathModifier?) {
        // 属性 28：文件路径修改器
        qEngine.setProperty(28, modifier)
    }

    @MethodMarker
    suspend fun loadEmptyPrj(type: ThemeType, themeId: Int, noUsePraiseTheme: Boolean = false, useWatermark: Boolean = false, templateCode: String?): StoryBoardResultHolder = withContext(Dispatchers.c()) {
        val engine = AppContextHolder.getQEEngine()
        // Clears any modifier left on the shared engine before the storyboard is created.
        applyModifier(engine, null)
        val storyboardResult = ProjectStoryboardHelper.createStoryboard(AppContextHolder.getQEEngine())
        val mResultHolder = StoryBoardResultHolder(storyboardResult)
        // On failure the holder is returned with workSpace unset and only the failed result
        // inside.
        if (storyboardResult.isSuccess) {
            // The new project gets a null second argument here, unlike loadPrj, which reuses an
            // existing record.
            val project = ProjectCreator.createProject(type, null, noUsePraiseTheme, templateCode)
            val workSpace = QEWorkSpaceImpl(
                project,
                storyboardResult,
                noUsePraiseTheme,
                useWatermark
            )
            workSpace.applyTheme(true, themeId)

            mResultHolder.workSpace = workSpace
        }

        mResultHolder
    }

    suspend fun loadPrj(projectItem: DBProject): StoryBoardResultHolder = withContext(Dispatchers.c()) {
        val engine = AppContextHolder.getQEEngine()
        applyModifier(engine, null)
        val result = ProjectStoryboardHelper.loadStoryboard(AppContextHolder.getQEEngine(), projectItem.prjUrl)
        val mResultHolder = StoryBoardResultHolder(result)
        if (result.isSuccess) {
            // A loaded storyboard with zero clips or zero duration counts as unusable: it is
            // uninitialized, tagged with ERROR_EXTRA_4 and its database record deleted, so no
            // workspace is built even though loading succeeded.
            if (result.storyboard.clipCount == 0 || result.storyboard.duration == 0) {
                result.storyboard.unInit()
                result.clientErrorCode = StoryboardResult.ERROR_EXTRA_4
                QEProjectMgr.instance.delete(projectItem._id)
            } else {
                val workSpace = QEWorkSpaceImpl(projectItem, result, false, false)
                // A reopened project starts flagged as opened and already saved, since it matches
                // what is stored.
                workSpace.markProjectOpened(true)
                workSpace.markProjectSaved(true)
                mResultHolder.workSpace = workSpace
            }
        }
        mResultHolder
    }
}
