/*
 * Non-cancelable export dialog with cancel and wait buttons; each button dismisses it, then tells
 * the optional listener.
 */
package ui.export

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.velmetix.egm_editor.R

/**
 * <pre>
 *     desc   : 导出取消弹窗
 * </pre>
 */
class ExportStateDialog(context: Context, var listener: Listener?) : Dialog(context) {
    interface Listener {
        fun onCancel()
        fun onWait()
    }

    init {
        setContentView(R.layout.edit_dialog_export_state)

        // Stretches to full width, wraps its height, centers itself and clears the window
        // background.
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val params = attributes
            params.gravity = Gravity.CENTER
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClicked(it) }
        findViewById<TextView>(R.id.tvWait).setOnClickListener { onWaitClicked(it) }
        // Back press and outside touches do not close it, so the user has to choose one of the two
        // buttons.
        setCancelable(false)
    }

    private fun onCancelClicked(view: View?) {
        // Dismisses before notifying, so the listener runs with the dialog already closed.
        dismiss()
        listener?.onCancel()
    }

    private fun onWaitClicked(view: View?) {
        dismiss()
        listener?.onWait()
    }
}
