/*
 * Shows a dialog with a back icon and an OK text; each forwards its tap to an ActionListener and
 * then closes the dialog. initViews makes this class the click handler for both views, and onClick
 * routes by view id. clickListener must be assigned before the dialog can be tapped.
 */
package app.dialog4

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.BaseDialog
import com.velmetix.egm_home.R

class BaseSubBackDialog(context: Context) : BaseDialog(context), View.OnClickListener {

    /**
     * Must be set before either view is tapped, or onClick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickListener: ActionListener

    override fun getLayoutId(): Int {
        return R.layout.base_sub_back_dialog
    }

    override fun initViews() {
        val backView = findViewById<ImageView>(R.id.ivBack)
        val okTxt = findViewById<TextView>(R.id.tvOk)
        backView?.setOnClickListener(this)
        okTxt?.setOnClickListener(this)
    }

    override fun getDialogWidth(): Int {
        return 0
    }

    override fun getDialogHeight(): Int {
        return 0
    }

    override fun getGravity(): Int {
        return 0
    }

    /**
     * The listener runs before dismiss, so the dialog is still showing while the callback runs.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.ivBack -> {
                clickListener.onCancel()
                dismiss()
            }
            R.id.tvOk -> {
                clickListener.onConfirm()
                dismiss()
            }
        }
    }

    interface ActionListener {
        fun onConfirm()
        fun onCancel()
    }
}
