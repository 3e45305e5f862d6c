/*
 * Shows a centered, full-width confirmation dialog for deleting a draft. The done text runs
 * onDelete and then dismisses, while cancel only dismisses.
 */
package app.dialog4

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velmetix.egm_home.R

/**
 * The default onDelete does nothing, so a dialog built without it just closes on confirm.
 */
class DraftDeleteDialog(context: Context, private val onDelete: () -> Unit = {}) : Dialog(context) {

    init {
        setContentView(R.layout.draft_delete_dialog_layout)
        // The window fills the screen width, wraps its content height, is centered and has a
        // transparent background.
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // The back key and outside taps do not close the dialog, so only the two texts close it.
        setCancelable(false)
        findViewById<TextView>(R.id.tvDone).setOnClickListener(this::onConfirmClick)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this::onCancelClick)
    }


    private fun onConfirmClick(v: View) {
        onDelete.invoke()
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }
}
