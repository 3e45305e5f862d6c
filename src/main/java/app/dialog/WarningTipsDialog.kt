/*
 * A full-screen dialog with a transparent background that cannot be cancelled, showing a tips
 * message and one confirm button. The button keeps its layout text unless confirmTips is
 * non-empty. A tap runs onConfirm and then dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvilio.face.base.R
import com.welvilio.face.base.extend.initWindowStyle

class WarningTipsDialog(
    context: Context, tips: String,
    confirmTips: String? = null,
    private val onConfirm: () -> Unit = {}
) : Dialog(context) {

    init {
        setContentView(R.layout.base_warning_tips_dialog)
        window?.apply {
            initWindowStyle()
        }
        // This block runs after initWindowStyle, so its size, centred gravity and transparent
        // background replace any values that call set for the same attributes.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val lp = attributes
            lp.gravity = Gravity.CENTER
            attributes = lp
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        setCancelable(false)
        findViewById<TextView>(R.id.tvTips).text = tips
        findViewById<TextView>(R.id.tvTipsConfirm).apply {
            if (!confirmTips.isNullOrEmpty()) {
                text = confirmTips
            }
            setOnClickListener { onConfirmClicked(it) }
        }
    }

    private fun onConfirmClicked(view: View?) {
        onConfirm()
        dismiss()
    }
}
