/*
 * A full-screen progress dialog that cannot be cancelled, anchored to the bottom of the window,
 * with a round progress bar, tip texts and a cancel button. The init block inflates the layout,
 * wires the cancel button to cancelListener and sets the content view. After that, the observable
 * tip, tip2, cancelShow and tip2Show properties push each new value straight into their views.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.welvilio.face.base.R
import com.welvilio.face.base.widget.RoundProgressBarView
import kotlin.properties.Delegates

class NormalProgressDialog(context: Context): AppCompatDialog(context, R.style.Dialog1) {

    private lateinit var progressBarView : RoundProgressBarView
    var cancelListener : CancelListener ?= null

    /**
     * This field is read only once, in init, to set the bar's starting value. updateProgress
     * writes to the bar directly and never touches this field.
     */
    var progress : Int = 0

    var tip by Delegates.observable("") { _, _, new ->
        findViewById<TextView>(R.id.tvTip)?.text = new
    }

    var tip2 by Delegates.observable("") { _, _, new ->
        findViewById<TextView>(R.id.tvTip2)?.text = new
    }

    var cancelShow by Delegates.observable(true) {_,  _, new ->
        findViewById<TextView>(R.id.tvCancel)?.visibility = if (new) View.VISIBLE else View.INVISIBLE
    }

    var tip2Show by Delegates.observable(false) {_,  _, new ->
        findViewById<TextView>(R.id.tvTip2)?.visibility = if (new) View.VISIBLE else View.INVISIBLE
    }

    init {
        setCancelable(false)

        val view = LayoutInflater.from(context).inflate(R.layout.base_progress_dialog_layout, null, false)
        view.findViewById<TextView>(R.id.tvTip).text = tip
        view.findViewById<TextView>(R.id.tvCancel).run {
            setOnClickListener {
                onCancelClicked(it)
            }
        }

        progressBarView = (view.findViewById(R.id.progressbar))
        progressBarView.progress = progress
        setContentView(view)
        window?.run {
            setGravity(Gravity.BOTTOM)
            val p = attributes
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            p.width = -1
            p.height = -1
            attributes = p
        }
    }

    private fun onCancelClicked(view: View) {
        // This only notifies the listener and does not dismiss the dialog, so the listener has to
        // close it if that is wanted.
        cancelListener?.onCancel()
    }

    fun showTip(txt: String) {
        tip = txt
    }

    fun setCancelVisible(b: Boolean) {
        cancelShow = b
    }


    fun updateProgress(i: Int) {
        progressBarView.progress = i
    }

    interface CancelListener{
        fun onCancel()
    }

}
