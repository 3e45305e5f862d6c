/*
 * Shows a full-screen tip dialog over a mask color that back presses and outside touches cannot
 * close. Its OK view runs the caller's callback and then dismisses the dialog.
 */
package app.galberio.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.velmetix.egm_editor.R
import com.welvilio.face.base.extend.initWindowStyle

/**
 * clz：GalbeRioCameraTipDialog       Des：换脸相机提示弹窗
 */
class GalbeRioCameraTipDialog(context: Context, private val onDismiss: (() -> Unit) = {}) : Dialog(context) {

    init {
        setContentView(R.layout.edit_face_swap_camera_tip_dialog_layout)
        // The shared window style is applied first, so the size, gravity and background set next
        // are the last values written to the window.
        window?.apply { initWindowStyle() }
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val params = attributes
            params.gravity = Gravity.CENTER
            attributes = params
            setBackgroundDrawableResource(R.color.fr_color_mask_black_85)
        }
        setCancelable(false)

        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            onOkClicked(it)
        }
    }

    // The callback runs before dismiss(), so the caller acts while the dialog is still on screen.
    private fun onOkClicked(view: View) {
        onDismiss.invoke()
        dismiss()
    }

}
