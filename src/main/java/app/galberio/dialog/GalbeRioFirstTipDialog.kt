/*
 * Shows a full-screen first-entry tip over a mask color that back presses and outside touches
 * cannot close. It logs a show event while it is being built. Its OK view runs the caller's
 * callback and then dismisses the dialog.
 */
package app.galberio.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.media.BehaviorEventNames
import com.velmetix.egm_editor.R
import com.welvilio.face.base.extend.initWindowStyle

/**
 * clz：GalbeRioFirstTipDialog       Des：首次进弹窗
 */
class GalbeRioFirstTipDialog(context: Context, private val onDismiss: (() -> Unit) = {}) : Dialog(context) {

    init {
        setContentView(R.layout.edit_face_swap_first_tip_dialog_layout)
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

        // This is logged when the object is constructed, not in show(), so a dialog that is built
        // but never shown still records the event.
        BehaviorEventNames.logEvent("Preview_GalbeRio_Pop_Show")
    }

    // The callback runs before dismiss(), while the dialog is still showing.
    private fun onOkClicked(view: View) {
        onDismiss.invoke()
        dismiss()
    }

}
