/*
 * Builds and shows an AlertDialog for the activity, and shows nothing for an activity that is
 * already finishing.
 */
package app.billing

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * The purchase result dialog: an icon, a title, an optional message and one confirm button; the
 * optional action runs when the button is pressed.
 */
object ConfirmDialogHelper {

    fun showDialog(activity: Activity, title: String, message: String?, icon: Int,
                   onConfirm: (() -> Unit)? = null) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setIcon(icon)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // Runs after the dialog is dismissed; closing the dialog with back skips the
                // action.
                onConfirm?.invoke()
            }
            .show()
    }
}
