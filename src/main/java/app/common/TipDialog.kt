/*
 * Shows a centered, non-cancelable tip dialog with an optional title, description and icon, and an
 * OK button that closes it and then runs the onOK callback. The title and description views are
 * made visible only when their text is non-null; otherwise they keep the visibility set in the
 * layout.
 */
package app.common

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.xy.googlepaylib.R

class TipDialog(
    context: Context, title: String?, desc: String?, iconRes: Int?,
    private val onOK: () -> Unit = NoOpAction
) : Dialog(context) {

    init {
        setContentView(R.layout.common_tip_dialog_layout)
        // The width fills the screen, the height wraps the content, and the window background is
        // made transparent.
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val attr = attributes
            attr.gravity = Gravity.CENTER
            setAttributes(attr)
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        title?.let {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        }

        val tvDesc = findViewById<TextView>(R.id.tv_desc)
        desc?.let {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = desc
        }

        val ivTip = findViewById<AppCompatImageView>(R.id.iv_tip)
        iconRes?.let {
            ivTip.setBackgroundResource(iconRes)
        }

        val tvOk = findViewById<TextView>(R.id.tv_ok)
        // Back presses and outside touches cannot close it, so from the user's side only the OK
        // button does.
        setCancelable(false)
        tvOk.setOnClickListener {
            onOkClicked(this, it)
        }
    }

    /**
     * Dismisses first, so onOK runs with the dialog already closed.
     */
    private fun onOkClicked(dialog: Dialog, v: View) {
        dialog.dismiss()
        onOK()
    }

}
