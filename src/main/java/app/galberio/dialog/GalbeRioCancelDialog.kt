/*
 * Shows a confirm dialog, sized to its content on a transparent window, with caller-supplied
 * message and button labels; back presses and outside touches cannot close it. The left button
 * only closes the dialog. The right button runs onDismiss and then closes it, so onDismiss fires
 * only for the right-hand choice and not on every dismissal.
 */
package app.galberio.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.velmetix.egm_editor.R

/**
 * clz：GalbeRioCancelDialog       Des：关闭换脸弹窗
 * [tipsContent] 文案内容；[tipsBtnLeft] 左按钮文案；[tipsBtnRight] 右按钮文案；[onDismiss] 弹窗关闭回调
 */
class GalbeRioCancelDialog(
    context: Context,
    private val tipsContent: String,
    private val tipsBtnLeft: String,
    private val tipsBtnRight: String,
    private val onDismiss: (() -> Unit) = {}
) : Dialog(context) {

    init {
        setContentView(R.layout.edit_face_swap_cancel_dialog_layout)
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val params = attributes
            params.gravity = Gravity.CENTER
            attributes = params
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Without this, back or an outside tap would close the dialog with neither button's path
        // taken.
        setCancelable(false)

        findViewById<TextView>(R.id.tvGalbeRio).run { text = tipsContent }
        val tvCancel = findViewById<TextView>(R.id.tvFaceCancel).apply { text = tipsBtnLeft }
        val tvWait = findViewById<TextView>(R.id.tvFaceWait).apply { text = tipsBtnRight }

        tvCancel.setOnClickListener { onCancelClicked(it) }
        tvWait.setOnClickListener { onConfirmClicked(it) }
    }

    // This path does not invoke onDismiss, so choosing the left label is a silent close.
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        onDismiss.invoke()
        dismiss()
    }

}
