/*
 * Runs on the editor after a face swap finishes. When the swapped bitmap, result path and original
 * bitmap are all non-null, it shows the result, records it per selected position, pushes undo and
 * redo entries and logs a success event. The loading dialog is dismissed whenever it exists, even
 * when one of the three inputs is null.
 */
package com.velmetix.egm_editor

import app.media.BehaviorEventNames
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import app.storage.KvStore

// Shows the swapped face, records it for undo and reports the result.
class ApplyGalbeRioResult(
    private val bitmap: Bitmap?,
    private val resultPath: String?,
    private val originBitmap: Bitmap?,
    private val dstBitmap: AtomicReference<Bitmap?>,
    private val owner: EditorPicAct,
    private val bln: Boolean,
    private val rect: Rect,
    private val currentTimeMillis: Long,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (bitmap != null && resultPath != null && originBitmap != null) {
            dstBitmap.set(null)
            owner.mIvPicEditor.setImageBitmap(bitmap)
            // A second swap at the same position overwrites the earlier entry, so replace_amount
            // below counts positions rather than swaps.
            owner.mReplaceMap[owner.selectedPos] = Pair(resultPath, originBitmap)
            owner.mPicRvGalbeRio.adapter?.notifyItemChanged(owner.selectedPos)
            owner.mUndoStack.push(Pair(owner.selectedPos, Pair(bitmap, originBitmap)))
            owner.mRedoStack.push(Pair(owner.selectedPos, resultPath))
            // The path and rect go to the drag layout only when bln is set, but the tip check
            // below runs either way.
            if (bln) {
                owner.mDragLayout.saveLocalResult(Pair(resultPath, rect))
            }
            // The drag tip is shown only once, for the first locally added face.
            if (owner.mDragLayout.getLocalResult().size == 1 && KvStore.getBoolean("MKV_KET_LOCAL_FACE_FIRST_ADD", true)) {
                owner.mDragTips.visibility = View.VISIBLE
                KvStore.putBoolean("MKV_KET_LOCAL_FACE_FIRST_ADD", false)
            }

            // Duration is in seconds, truncated to one decimal: 1234 ms becomes 1234 / 100 = 12
            // with integer division, then 12 / 10.0F = 1.2.
            val param =
                mapOf<String, String?>("result" to "success", "entrance" to "photo", "duration" to ((System.currentTimeMillis() - currentTimeMillis) / 100 / 10.0F).toString(), "face_amount" to owner.mAiInfo.faceCount.toString(), "replace_amount" to owner.mReplaceMap.size.toString())
            BehaviorEventNames.logEvent("Preview_Face_Swap_Result", param)
            // The reset comes after every use of selectedPos above as a map key, adapter index and
            // stack entry.
            owner.selectedPos = -1

            // After the push above, the stack is non-empty, so undo becomes enabled.
            if (owner.mUndoStack.size > 0) {
                owner.mIvUndo.isEnabled = true
            }

            // A new swap discards the redo history, so redo stays disabled until something refills
            // it.
            owner.mUndoBitmapList.clear()
            owner.mRedoBitmapList.clear()
            owner.mIvRedo.isEnabled = false
        }

        if (owner.mDialogPagerLoading != null) {
            owner.mDialogPagerLoading!!.dismiss()
        }
    }
}
