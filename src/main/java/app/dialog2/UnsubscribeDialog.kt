/*
 * Shows a full-screen, non-cancelable unsubscribe prompt with cancel and confirm buttons. Only the
 * confirm button invokes the onDismiss callback before closing; cancel just closes.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.velmetix.egm_editor.R
import com.welvilio.face.base.extend.initWindowStyle

class UnsubscribeDialog(
    context: Context, val onDismiss: () -> Unit = {}
) : Dialog(context) {

    init {

        setContentView(R.layout.edit_vip_unsubscribe_dialog)
        window?.initWindowStyle()
        // The window covers the whole screen with a transparent background, so the layout supplies
        // the visible panel and dim area.
        window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Back press and outside taps do nothing; the user must pick a button.
        setCancelable(false)
        findViewById<TextView>(R.id.tvUnsubscribeCancel).setOnClickListener {
            onCancelClick(it)
        }
        findViewById<TextView>(R.id.tvUnsubscribeConfirm).setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    // The callback runs first, then the dialog closes, so the caller's action sees the dialog
    // still showing.
    private fun onConfirmClick(view: View) {
        onDismiss()
        dismiss()
    }
}
