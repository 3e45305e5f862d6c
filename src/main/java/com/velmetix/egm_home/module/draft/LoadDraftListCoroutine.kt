package com.velmetix.egm_home.module.draft

import app.io.FileUtils
import kotlinx.coroutines.launch
import app.dialog2.LoadingProgressDialog
import app.storyboard.project.ProjectDatabase

/**
 * Runs on the IO dispatcher; files go first, then the database rows, then UI work is handed back
 * to the scope.
 */
internal suspend fun loadDraftList(
    act: DraftAct,
    loadingDialog: LoadingProgressDialog
) {
    // Remove the cached draft files, then clear the stored projects
    act.cachePaths.map {
        FileUtils.deleteFile(it)
    }
    ProjectDatabase.getInstance().deleteAll()
    // Launched without a dispatcher, so it runs on the scope's default, which the view updates
    // here rely on.
    act.scope.launch {
        updateEmptyView(act, loadingDialog)
    }
}
