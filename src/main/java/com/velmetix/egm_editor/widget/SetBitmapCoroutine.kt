/*
 * Runs as a suspend lambda in a coroutine and shows the given bitmap in the holder's image view;
 * the scope argument goes unused.
 */
package com.velmetix.egm_editor.widget

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

class SetBitmapCoroutine(
    private val holder: DragRecyclerLayout.DragAdapter.ViewHolder,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.imageView.setImageBitmap(bitmap)
    }
}
