/*
 * A full-screen dialog with a transparent background that cannot be cancelled, showing a message
 * plus a positive and a negative button, each of which can be retitled and recoloured. A text
 * argument replaces the layout's text only when it is non-empty. Each colour argument is a
 * resource id resolved through ContextCompat. A tap on either button runs its callback and then
 * dismisses the dialog.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.event.ViewClickDispatcher
import com.welvilio.face.base.R
import com.welvilio.face.base.extend.initWindowStyle

class WarningTipsDialogNew(
    context: Context, tips: String? = null,
    confirmTips: String? = null,
    refuseTips : String? = null,
    confirmColor : Int? = null,
    refuseColor : Int? = null,
    private val onPositiveClick: () -> Unit = {},
    private val onNegativeClick: () -> Unit = {}
) : Dialog(context) {

    init {
        setContentView(R.layout.base_warning_tips_new_dialog)
        window?.apply {
            initWindowStyle()
        }
        // This runs after initWindowStyle, so its size, gravity and background settings win over
        // any that call made.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val lp = attributes
            lp.gravity = Gravity.CENTER
            attributes = lp
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        setCancelable(false)
        
        val tvTips = findViewById<TextView>(R.id.tvTips)
        if (!tips.isNullOrEmpty()) {
            tvTips.text = tips
        }

        val tvPositive = findViewById<TextView>(R.id.tv_positive)
        if (!confirmTips.isNullOrEmpty()) {
            tvPositive.text = confirmTips
        }

        val tvNegative = findViewById<TextView>(R.id.tv_negative)
        if (!refuseTips.isNullOrEmpty()) {
            tvNegative.text = refuseTips
        }

        // getColor expects a colour resource id, not a raw colour value. An id with no matching
        // resource makes it throw Resources.NotFoundException.
        if (confirmColor != null) {
            tvPositive.setTextColor(ContextCompat.getColor(context, confirmColor))
        }

        if (refuseColor != null) {
            tvNegative.setTextColor(ContextCompat.getColor(context, refuseColor))
        }

        // Clicks go through ViewClickDispatcher instead of plain setOnClickListener.
        ViewClickDispatcher.setOnClickListener({
            onNegativeClicked(it)
        }, tvNegative)

        ViewClickDispatcher.setOnClickListener({
            onPositiveClicked(it)
        }, tvPositive)
    }

    private fun onNegativeClicked(view: View?) {
        // The callback runs before dismiss, so the dialog is still showing while it executes.
        onNegativeClick()
        dismiss()
    }

    private fun onPositiveClicked(view: View?) {
        onPositiveClick()
        dismiss()
    }
}
