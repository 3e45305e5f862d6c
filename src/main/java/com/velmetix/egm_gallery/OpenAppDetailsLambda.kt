/*
 * When invoked, routes with the activity as context to the system/appDetail path.
 */
package com.velmetix.egm_gallery

import com.xiaojinzi.component.impl.Router

class OpenAppDetailsLambda(private val activity: GalleryActivity) : () -> Unit {

    fun openAppDetails() {
        Router.with(activity).hostAndPath("system/appDetail").forward()
    }

    override fun invoke() = openAppDetails()
}
