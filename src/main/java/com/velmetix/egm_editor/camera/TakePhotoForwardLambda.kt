/*
 * Coroutine block that sets the camera screen's tip text to the take-photo-forward string.
 */
package com.velmetix.egm_editor.camera

import com.velmetix.egm_editor.R
import kotlinx.coroutines.CoroutineScope

class TakePhotoForwardLambda(
    val activity: CameraActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.tipsView.setText(activity.applicationContext.getString(R.string.face_str_take_photo_forward))
    }
}
