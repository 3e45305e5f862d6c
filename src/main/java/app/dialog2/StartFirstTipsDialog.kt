/*
 * Shows a full-screen, non-cancelable tips dialog with confirm and cancel buttons. Confirm runs
 * the caller's onConfirm and then dismisses; cancel only dismisses. All setup happens once in
 * init.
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

class StartFirstTipsDialog(
    context: Context, val onConfirm: () -> Unit = {}
) : Dialog(context) {

    init {
        setContentView(R.layout.edit_start_first_tips_dialog)
        window?.initWindowStyle()
        // Match-parent in both directions plus a transparent background makes the window cover the
        // screen while the layout draws the visible card.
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
        // Back press and outside taps are ignored, so one of the two buttons must close it.
        setCancelable(false)
        findViewById<TextView>(R.id.tvStartUpConfirm).setOnClickListener {
            onConfirmClick(it)
        }
        findViewById<TextView>(R.id.tvStartUpCancel).setOnClickListener {
            onCancelClick(it)
        }
    }

    // onConfirm runs before dismiss, so the caller acts while the dialog is still attached.
    private fun onConfirmClick(view: View) {
        onConfirm()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }
}
