/*
 * Zero-argument action, run through invoke or navigate, that first asks a registered
 * CameraLaunchService to emit its placeholder. It then either routes to the gallery/main page or
 * calls the activity's own openGallery. The choice depends only on the openGallery flag given at
 * construction.
 */
package com.velmetix.egm_home

import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.ServiceManager
import app.export.ExportConstants
import app.service2.CameraLaunchService

class GalleryLaunchAction(
    private val openGallery: Boolean,
    private val multiSelect: Boolean,
    private val activity: HomeActivity
) : () -> Unit {
    override fun invoke() {
        navigate()
    }

    fun navigate() {
        // The ?. operator skips the placeholder step when ServiceManager finds no
        // CameraLaunchService.
        ServiceManager.get(CameraLaunchService::class.java)?.emitPlaceHolder()
        if (openGallery) {
            // Multi-select picks EXPORT_TYPE_10 and request code 0x600E, and single select picks
            // EXPORT_TYPE_1 and request code 0. Both values are sent to the gallery page.
            val exportType = if (multiSelect) ExportConstants.ExportTypes.EXPORT_TYPE_10 else ExportConstants.ExportTypes.EXPORT_TYPE_1
            Router.with(activity.getHostActivity())
                .hostAndPath("gallery/main")
                .requestCode(if (multiSelect) 0x600E else 0)
                .putInt("gallery_mode_key", exportType)
                .forward()
        } else {
            activity.openGallery()
        }
    }
}
