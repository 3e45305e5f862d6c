/*
 * Deletes one project by wrapping it in a single-element list for the activity's asynchronous
 * delete.
 */
package com.velmetix.egm_home

import com.dordeno.mobile.engine.project.db.entity.DBProject

class DeleteSingleProjectLambda(
    private val project: DBProject,
    private val activity: HomeActivity
) : () -> Unit {

    override fun invoke() {
        activity.asyncDeleteProject(arrayListOf(project))
    }
}
