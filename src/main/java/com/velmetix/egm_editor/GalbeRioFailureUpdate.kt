/*
 * Undoes the visible effect of a failed face swap. Unless the error code is exactly 0, it logs a
 * fail event. It then shows the bitmap held in dstBitmap, empties the undo and redo stacks,
 * disables undo, dismisses the loading dialog and clears the selection.
 */
package com.velmetix.egm_editor

import app.media.BehaviorEventNames
import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Restores the original picture after a failed face swap.
class GalbeRioFailureUpdate(
    private val errorCode: AtomicReference<Int?>,
    private val owner: EditorPicAct,
    private val dstBitmap: AtomicReference<Bitmap?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val code = errorCode.get()
        // A null code counts as a failure. A code of 0 only skips logging, and the restore below
        // still runs.
        if (code == null || code != 0) {
            // replace_amount here reports selectedPos, which is read before the reset at the end.
            val param = mapOf<String, String?>("result" to "fail", "entrance" to "photo", "face_amount" to owner.mAiInfo.faceCount.toString(), "replace_amount" to owner.selectedPos.toString())
            BehaviorEventNames.logEvent("Preview_Face_Swap_Result", param)
        }

        // If the reference is empty, null is passed to the image view.
        owner.mIvPicEditor.setImageBitmap(dstBitmap.get())
        owner.mUndoStack.clear()
        owner.mRedoStack.clear()
        owner.mIvUndo.isEnabled = false
        if (owner.mDialogPagerLoading != null) {
            owner.mDialogPagerLoading!!.dismiss()
        }

        owner.selectedPos = -1
    }
}
