/*
 * Wraps one WarningTipsDialog, built at construction with the limit text; show only shows it.
 */
package dialog

import android.content.Context
import app.dialog.WarningTipsDialog
import com.velmetix.egm_editor.R

/**
 * Shown instead of the export when the project is longer than the 30-minute export limit; its
 * one button only closes it.
 */
class ExportLimitDialog(context: Context) {

    private val dialog = WarningTipsDialog(context, context.getString(R.string.edit_export_limit_tips))

    fun show() {
        dialog.show()
    }
}
