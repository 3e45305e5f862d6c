/*
 * Lays out a bottom sheet from HomeProjectMoreDialogBinding and turns each choice into a follow-up
 * dialog. Each button first dismisses this sheet and then shows the next dialog on the same
 * context, so only one of them is up at a time. Cancel only dismisses.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import app.dialog4.DraftDeleteDialog
import app.dialog4.DraftRenameDialog
import app.home.binding.HomeProjectMoreDialogBinding

/**
 * The "more" sheet of a draft: rename (asks the new name) or delete (asks to confirm), then tells
 * the [Listener].
 */
class DraftChooseDialog(
    context: Context,
    private val projectName: String,
    private val listener: Listener
) : Dialog(context) {

    interface Listener {
        fun onRename(projectName: String)
        fun onDelete()
    }

    init {
        val binding = HomeProjectMoreDialogBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        // Full width, pinned to the bottom, with a transparent window background so only the
        // layout's own background shows.
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams = attributes
            layoutParams.gravity = Gravity.BOTTOM
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        binding.tvRename.setOnClickListener {
            dismiss()
            // The rename dialog starts from the current name. Its callback passes the chosen name
            // to the listener and returns it.
            DraftRenameDialog(context, projectName) { name ->
                listener.onRename(name)
                name
            }.show()
        }
        binding.tvDelete.setOnClickListener {
            dismiss()
            // The listener hears onDelete only from the delete dialog's confirm callback.
            DraftDeleteDialog(context) { listener.onDelete() }.show()
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }
}
