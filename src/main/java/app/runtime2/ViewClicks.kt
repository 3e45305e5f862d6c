/*
 * Each view gets its own lambda that calls listener with the clicked view.
 */
package app.runtime2

import android.view.View

/**
 * Click wiring for screens: sets the same click handler on each of the given views.
 */
object ViewClicks {

    @JvmStatic
    fun setClick(listener: (View) -> Unit, vararg views: View) {
        for (view in views) {
            view.setOnClickListener { listener(it) }
        }
    }
}
