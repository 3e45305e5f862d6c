/*
 * Shows a full-screen progress overlay that keeps the screen on while its window is up; back
 * presses and outside touches cannot close it. Percent-style updates are forwarded to the embedded
 * progress view through updateProgress. The close icon is looked up inside that view and hidden
 * when showClose is false. Tapping the icon runs onClose but leaves the dialog open for the caller
 * to dismiss.
 */
package app.galberio.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import com.velmetix.egm_editor.R
import com.velmetix.egm_editor.tab.galberio.view.GalbeRioMakingProgressView
import com.welvilio.face.base.extend.initWindowStyle

/**
 * clz：GalbeRioProgressDialog       Des：换脸进度弹窗
 * [tips] 文案内容；[showClose] 是否展示关闭；[onClose] 弹窗关闭回调
 */
class GalbeRioProgressDialog(
    context: Context,
    private val tips: String,
    private val showClose: Boolean = true,
    private val onClose: (() -> Unit) = {}
) : Dialog(context) {

    // This stays null if the layout has no view with that id, and every later call on it is then
    // skipped.
    private var progressView: GalbeRioMakingProgressView? = null

    init {
        setContentView(R.layout.edit_face_swap_progress_dialog_layout)
        window?.apply { initWindowStyle() }
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            val params = attributes
            params.gravity = Gravity.CENTER
            attributes = params
            setBackgroundDrawableResource(R.color.black_p90)
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        setCancelable(false)

        progressView = findViewById(R.id.faceProgressView)
        val closeView = progressView?.findViewById<AppCompatImageView?>(R.id.ivClose)
        if (!showClose) {
            closeView?.visibility = View.GONE
        }
        closeView?.setOnClickListener { onCloseClicked(it) }

        // An empty tips string leaves the view's tip unset instead of overwriting it with blank
        // text.
        if (tips.isNotEmpty()) {
            progressView?.setProgressTip(tips)
        }
    }

    // This path does not call dismiss(), so the overlay remains until the caller closes it.
    private fun onCloseClicked(view: View) {
        onClose.invoke()
    }

    // The value is passed through with no range check in this class.
    fun updateProgress(progress: Int) {
        progressView?.setProgress(progress)
    }

}
