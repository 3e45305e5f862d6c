/*
 * Builds a centered, non-cancelable dialog that asks the user to confirm clearing a cache, with
 * the caller's cache text inserted into its title. The init block inflates the layout, styles the
 * window, fills both texts and wires the buttons. Confirm runs onConfirm and then dismisses;
 * cancel only dismisses.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.velmetix.egm_editor.R

class ClearCacheDialog(
    context: Context,
    private val cache: String,
    val onConfirm: () -> Unit = {}
) : Dialog(context) {

    init {
        setContentView(R.layout.edit_clear_cache_dialog_layout)
        // The window may be null, so styling is skipped without one; full width with wrap-content
        // height and a transparent background let the layout draw its own shape in the middle.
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

        setCancelable(false)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
        findViewById<TextView>(R.id.tvContent).apply {
            // The tips string is parsed as HTML, so markup inside the resource is rendered as
            // styled text rather than shown raw.
            text = Html.fromHtml(
                context.getString(R.string.face_str_dialog_clear_tips),
            )
        }
        findViewById<TextView>(R.id.tvTitle).apply {
            // String.format substitutes cache into the title resource's format placeholder.
            text = String.format(context.getString(R.string.face_str_dialog_clear_title), cache)
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            onConfirmClick(it)
        }

    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        onConfirm()
        dismiss()
    }
}
