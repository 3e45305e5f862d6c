/*
 * Wraps a GalbeRioCancelDialog built from the reset strings; show only passes through to it.
 */
package app.galberio.dialog

import android.content.Context
import com.velmetix.egm_editor.R

/**
 * Asks before the face swap is reset: the confirm button runs [onReset], the cancel button only
 * closes the dialog.
 */
class ResetFaceDialog(context: Context, onReset: () -> Unit) {

    /**
     * The strings go in as the message, the cancel label and the confirm label, with onReset as
     * the confirm action.
     */
    private val dialog = GalbeRioCancelDialog(
        context,
        context.getString(R.string.edit_face_reset_tips),
        context.getString(R.string.edit_face_reset_cancel),
        context.getString(R.string.edit_face_reset_confirm),
        onReset
    )

    fun show() {
        dialog.show()
    }
}
