/*
 * Inflates one layout into this ConstraintLayout and exposes its two text views as a percentage
 * label and a tip line. show and hide switch the whole view between VISIBLE and GONE.
 */
package com.velmetix.egm_editor.tab.galberio.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velmetix.egm_editor.R

class GalbeRioMakingProgressView : ConstraintLayout {
    private lateinit var tvProgress: TextView
    private lateinit var tvProgressTip: TextView

    /**
     * Only the XML-style constructor exists, so both text views are bound here before any setter
     * can run.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view =
            LayoutInflater.from(context).inflate(R.layout.edit_face_swap_making_view, this, true)
        tvProgress = view.findViewById(R.id.tv_progress)
        tvProgressTip = view.findViewById(R.id.tv_progress_tip)
    }

    fun hide() {
        this.visibility = View.GONE
    }

    fun show() {
        this.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        // No clamping: 42 shows as "42%", and values below 0 or above 100 are shown as given.
        tvProgress.text = "$progress%"
    }

    fun setProgressTip(tip: String) {
        tvProgressTip.text = tip
    }
}
