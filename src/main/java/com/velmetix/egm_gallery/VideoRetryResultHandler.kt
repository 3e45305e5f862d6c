/*
 * After a route, logs a once_more page-enter and finishes the activity without setting a result.
 */
package com.velmetix.egm_gallery

import com.xiaojinzi.component.impl.RouterResult
import app.export3.VideoEditLogger

class VideoRetryResultHandler(private val activity: GalleryActivity) : (RouterResult) -> Unit {

    override fun invoke(result: RouterResult) {
        VideoEditLogger.logPageEnter("once_more")
        activity.finish()
    }
}
