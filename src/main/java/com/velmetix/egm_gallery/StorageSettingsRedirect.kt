package com.velmetix.egm_gallery

import com.xiaojinzi.component.impl.Router

/**
 * Passed as the confirm action of the storage permission dialog.
 */
class StorageSettingsRedirect(private val activity: GalleryActivity) : () -> Unit {

    fun openAppDetails() {
        Router.with(activity)
            .hostAndPath("system/appDetail")
            .forward()
    }

    override fun invoke() = openAppDetails()
}
