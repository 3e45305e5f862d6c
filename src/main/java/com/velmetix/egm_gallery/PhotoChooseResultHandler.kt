/*
 * Handles a finished route from the photo entrance: logs the gallery choose event tagged
 * entrance=photo, then reports RESULT_OK and finishes the activity.
 */
package com.velmetix.egm_gallery

import android.app.Activity
import com.xiaojinzi.component.impl.RouterResult
import app.media.BehaviorEventNames

class PhotoChooseResultHandler(private val activity: GalleryActivity) : (RouterResult) -> Unit {

    override fun invoke(result: RouterResult) {
        BehaviorEventNames.logEvent(
            "Gallery_Video_Choose",
            hashMapOf("entrance" to "photo")
        )
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
