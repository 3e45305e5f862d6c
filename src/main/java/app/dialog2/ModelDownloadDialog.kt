/*
 * Shows a full-screen, screen-on overlay for a model download, with a percentage label and a
 * progress bar. The owner shows it, then calls updateProgress repeatedly. The cancel icon closes
 * it without any callback, so the owner is not told the user left.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.velmetix.egm_editor.R
import com.welvilio.face.base.extend.initWindowStyle

class ModelDownloadDialog(context: Context) : Dialog(context) {

    /**
     * Both views are bound in init, so updateProgress is usable right after construction.
     */
    lateinit var tvProgress: TextView
    lateinit var progressBar: ProgressBar

    init {
        setContentView(R.layout.edit_layout_model_download)
        window?.initWindowStyle()
        window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        setCancelable(false)
        tvProgress = findViewById<TextView>(R.id.tvProgress)
        progressBar = findViewById<ProgressBar>(R.id.progressbar)
        findViewById<ImageView>(R.id.ivModelCancel).setOnClickListener {
            onCancelClick(it)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * The label and bar take the same value; for example, 45 shows "45%" and moves the bar to 45.
     * The value is not clamped, so the bar's limits decide how out-of-range input is drawn.
     */
    fun updateProgress(i: Int) {
        tvProgress.text = "$i%"
        progressBar.progress = i
    }
}
