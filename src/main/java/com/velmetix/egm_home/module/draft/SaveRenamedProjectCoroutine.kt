/*
 * Adds the new name to the project's extras through ProjectExtraInfo.addRename, changing the
 * passed object, then stores it and returns the result of update.
 */
package com.velmetix.egm_home.module.draft

import com.dordeno.mobile.engine.project.ProjectExtraInfo
import com.dordeno.mobile.engine.project.db.entity.DBProject
import app.storyboard.project.ProjectDatabase

internal suspend fun saveRenamedProject(project: DBProject, projectName: String): DBProject {
    project.extras = ProjectExtraInfo.addRename(project.extras, projectName)
    return ProjectDatabase.getInstance().update(project)
}
