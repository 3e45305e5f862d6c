/*
 * Clips a text view's drawing to a pill-shaped outline.
 */
package com.welvilio.face.base.menu

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view whose background is clipped to a pill: the corner radius is half the view's height.
 */
class RoundedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Computed from the current size whenever the outline is asked for: a 40 px tall
                // view gets 20 px corners.
                outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
            }
        }
        // Without this, the outline would only shape the shadow and would not clip the drawing.
        clipToOutline = true
    }
}
