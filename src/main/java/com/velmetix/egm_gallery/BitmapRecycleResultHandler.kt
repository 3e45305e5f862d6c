/*
 * Callback for a router result that reports RESULT_OK, recycles the bitmap so it must not be drawn
 * again, then closes the activity.
 */
package com.velmetix.egm_gallery

import android.app.Activity
import android.graphics.Bitmap
import com.xiaojinzi.component.impl.RouterResult

class BitmapRecycleResultHandler(
    private val activity: GalleryActivity,
    private val bitmap: Bitmap
) : (RouterResult) -> Unit {

    override fun invoke(result: RouterResult) {
        activity.setResult(Activity.RESULT_OK)
        bitmap.recycle()
        activity.finish()
    }
}
