/*
 * Hands each given project, in list order, to the activity's selection handler; an empty list does
 * nothing.
 */
package com.velmetix.egm_home

import com.dordeno.mobile.engine.project.db.entity.DBProject
import kotlinx.coroutines.CoroutineScope

class DeleteProjectsCoroutine(
    private val projects: List<DBProject>,
    private val activity: HomeActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        projects.forEach { activity.onProjectSelected(it) }
    }
}
