/*
 * Shows a centered, non-cancelable dialog for renaming a draft, prefilled with projectName. After
 * setup, a main-thread coroutine fills the field, waits 500 ms, moves the cursor to the end,
 * focuses the field and opens the soft keyboard. Done passes the typed text to onRename only when
 * it is not empty, then dismisses; cancel just dismisses.
 */
package app.dialog4

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.velmetix.egm_home.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DraftRenameDialog(context: Context, private val projectName: String, private val onRename: (String) -> String) : Dialog(context) {

    init {
        setContentView(R.layout.draft_rename_dialog_layout)
        val editRename = findViewById<EditText>(R.id.editRename)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)


            // This launch is inside window?.run, so without a window the field is never prefilled
            // and the keyboard is never requested.
            CoroutineScope(Dispatchers.Main).launch {
                editRename.setText(projectName)
                // The text appears at once, but the cursor, focus and keyboard follow 500 ms
                // later.
                delay(500)
                editRename.setSelection(projectName.length)
                editRename.isFocusableInTouchMode = true
                editRename.requestFocus()
                val inputManager =  context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(editRename, 0)
            }
        }
        setCancelable(false)
        findViewById<TextView>(R.id.tvDone).setOnClickListener { onConfirmClick(editRename, it) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this::onCancelClick)

    }


    private fun onConfirmClick(editRename: EditText, v: View) {
        // Empty input skips the callback but still dismisses the dialog. Whitespace-only text
        // counts as non-empty and is passed on. The String that onRename returns is not used.
        if (editRename.text.length > 0) {
            onRename.invoke(editRename.text.toString())
        }
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }
}
