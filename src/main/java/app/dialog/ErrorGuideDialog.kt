/*
 * A dialog with a fixed layout and margins that offers two choices: cancel, or open this app's
 * page in the system settings. initListeners wires both buttons to onClick, which tells
 * clickListener and then dismisses the dialog. clickListener is lateinit, so it must be set before
 * either button is tapped.
 */
package app.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.welvilio.face.base.R
import ktx.util.dpIntToPx

class ErrorGuideDialog(context: Context): BaseDialog(context), View.OnClickListener {

    interface ErrorGuideListener {
        fun onCancelClicked()
        fun onSettingsClicked()
    }

    lateinit var clickListener: ErrorGuideListener

    override fun getLayoutId(): Int = R.layout.base_dialog_system_13_error_guide

    override fun getTopMargin(): Int = dpIntToPx(32)

    override fun getStartMargin(): Int = dpIntToPx(16)

    override fun getEndMargin(): Int = dpIntToPx(16)

    override fun initListeners() {
        // The lookups are nullable, so if the layout lacks either id, that button gets no handler
        // and no exception is thrown.
        val tvCancel = findViewById<TextView?>(R.id.tvCancel)
        val tvPositive = findViewById<TextView?>(R.id.tvPositive)
        tvCancel?.setOnClickListener(this)
        tvPositive?.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (null == view) return
        when (view.id) {
            R.id.tvCancel -> {
                clickListener.onCancelClicked()
                dismiss()
            }
            R.id.tvPositive -> {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The "package" scheme with this app's own package name sends the settings
                    // screen to this app's details page.
                    data = Uri.fromParts("package", context.packageName, null)
                }
                context.startActivity(intent)
                clickListener.onSettingsClicked()
                dismiss()
            }
        }
    }
}
