/*
 * Shows a centered, non-cancelable dialog with a face image and a tips line, asking the user to
 * confirm a delete. Everything is set up once in init: layout, window style, image, text and the
 * two button listeners. The delete button runs onDelete and then dismisses, while the cancel
 * button only dismisses.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.velmetix.egm_editor.R
import com.velmetix.egm_editor.widget.CustomRoundImageView

class FaceDeleteDialog(
    context: Context, face: Bitmap?, tips: String, val onDelete: () -> Unit = {}
) : Dialog(context) {

    init {

        setContentView(R.layout.edit_face_swap_delete_dialog_layout)
        window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)

        }
        // A null face is passed straight to the image view, so no image is set.
        findViewById<CustomRoundImageView>(R.id.ivFace).setImageBitmap(face)
        findViewById<TextView>(R.id.tvGalbeRio).text = tips


        // Back press and outside taps cannot close the dialog; only the two buttons can.
        setCancelable(false)
        findViewById<TextView>(R.id.tvFaceCancel).setOnClickListener {
            onCancelClick(it)
        }
        findViewById<TextView>(R.id.tvFaceWait).setOnClickListener {
            onDeleteClick(it)
        }

    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    // The callback runs before dismiss, so the caller acts while the dialog is still showing.
    private fun onDeleteClick(view: View) {
        onDelete()
        dismiss()
    }
}
