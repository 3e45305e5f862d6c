/*
 * Renames a project by writing it on the IO dispatcher. Back on the caller's context, it refreshes
 * the list from a fresh query of all projects and logs a rename event.
 */
package com.velmetix.egm_home.module.draft

import app.media.BehaviorEventNames
import com.dordeno.mobile.engine.project.db.entity.DBProject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storyboard.project.ProjectDatabase

internal suspend fun renameProject(
    act: DraftAct,
    project: DBProject,
    projectName: String
) {
    withContext(Dispatchers.IO) {
        saveRenamedProject(project, projectName)
    }
    act.refreshListFromAct(ProjectDatabase.getInstance().queryAll())
    BehaviorEventNames.logEvent("HomePage_Project_Edit", hashMapOf("name" to "rename"))
}
