package com.velmetix.egm_gallery

import android.app.Activity
import com.xiaojinzi.component.impl.RouterResult

/**
 * Standard result-finish handler: sets RESULT_OK and finishes the activity.
 */
class ResultFinishHandler(private val activity: GalleryActivity) : (RouterResult) -> Unit {

    /**
     * The result must be set before finish() for the caller to receive it.
     */
    override fun invoke(result: RouterResult) {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
