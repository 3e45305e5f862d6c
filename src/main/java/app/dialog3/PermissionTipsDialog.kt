/*
 * A centred, full-width dialog with a title, a message and two buttons, all filled in the
 * constructor. The caller only shows it.
 */
package app.dialog3

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import app.ui.binding.EditPermissionsTipsDialogBinding
import com.welvilio.face.base.extend.initWindowStyle

/**
 * Tells the user why a refused permission is needed. Cancel only closes the dialog; confirm runs
 * [onConfirm] (the callers open the app's system settings page) and closes it. Back and outside
 * taps do not close it.
 */
class PermissionTipsDialog(
    context: Context,
    title: String,
    content: String,
    val onConfirm: () -> Unit = {}
) : Dialog(context) {

    private val binding = EditPermissionsTipsDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        window?.initWindowStyle()
        window?.apply {
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
        // Back presses and taps outside are ignored, so the dialog closes only through one of its
        // two buttons.
        setCancelable(false)
        binding.tvPermissionsTitle.text = title
        binding.tvPermissionsTips.text = content
        binding.tvPermissionsCancel.setOnClickListener { dismiss() }
        // The callback runs before dismiss, while the dialog is still attached.
        binding.tvPermissionsConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }
    }
}
