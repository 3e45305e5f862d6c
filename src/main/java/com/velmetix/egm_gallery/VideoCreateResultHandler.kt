/*
 * After a route from the create entrance, logs the gallery choose event and a create page-enter,
 * then finishes without setting a result.
 */
package com.velmetix.egm_gallery

import com.xiaojinzi.component.impl.RouterResult
import app.media.BehaviorEventNames
import app.export3.VideoEditLogger

class VideoCreateResultHandler(private val activity: GalleryActivity) : (RouterResult) -> Unit {

    override fun invoke(result: RouterResult) {
        BehaviorEventNames.logEvent(
            "Gallery_Video_Choose",
            hashMapOf("entrance" to "create")
        )
        VideoEditLogger.logPageEnter("create")
        activity.finish()
    }
}
