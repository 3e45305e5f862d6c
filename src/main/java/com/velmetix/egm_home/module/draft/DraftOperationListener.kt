/*
 * Handles the dialog's rename and delete choices for one fixed project. Rename runs in the
 * activity's lifecycle scope, so it ends with the activity. Delete passes a one-item list to the
 * activity and logs an edit event.
 */
package com.velmetix.egm_home.module.draft

import app.media.BehaviorEventNames
import androidx.lifecycle.lifecycleScope
import com.dordeno.mobile.engine.project.db.entity.DBProject
import dialog.DraftChooseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DraftOperationListener(
    private val act: DraftAct,
    private val project: DBProject
) : DraftChooseDialog.Listener {

    override fun onRename(projectName: String) {
        // Starts on Main, and renameProject moves only the database write to IO.
        act.lifecycleScope.launch(Dispatchers.Main) {
            renameProject(act, project, projectName)
        }
    }

    override fun onDelete() {
        val projects = ArrayList<DBProject>()
        projects.add(project)
        act.deleteProjects(projects)
        BehaviorEventNames.logEvent("HomePage_Project_Edit", hashMapOf("name" to "delete"))
    }
}
