/*
 * Shows a full-screen loading overlay that keeps the screen on and exposes its progress bar for
 * callers to drive. The cancelable constructor flag only hides or shows the cancel icon. Tapping
 * that icon calls onDismiss and then closes the dialog.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import com.velmetix.egm_editor.R
import com.welvilio.face.base.extend.initWindowStyle

class LoadingProgressDialog(
    context: Context, val cancelable: Boolean = true, val onDismiss: () -> Unit = {}
) : Dialog(context) {

    // Assigned in init, so it can be read as soon as the constructor returns.
    lateinit var progressBar: ProgressBar

    init {
        setContentView(R.layout.edit_layout_loading)
        window?.initWindowStyle()
        window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // This disables back-press and outside-tap dismissal regardless of the cancelable
        // property, which affects only the icon.
        setCancelable(false)
        progressBar = findViewById<ProgressBar>(R.id.progressbar)
        val ivCancel = findViewById<ImageView>(R.id.ivCancel)
        // When cancelable is false the icon is GONE, so the only way out is the owner calling
        // dismiss().
        if (!cancelable) {
            ivCancel.visibility = View.GONE
        }
        ivCancel.setOnClickListener {
            onCancelClick(it)
        }
    }

    // onDismiss fires only from the icon, not when dismiss() is called elsewhere.
    private fun onCancelClick(view: View) {
        onDismiss()
        dismiss()
    }
}
