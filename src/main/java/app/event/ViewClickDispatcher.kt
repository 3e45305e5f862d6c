/*
 * Wraps a Kotlin function as a view's click listener, replacing any earlier one.
 */
package app.event

import android.view.View

/**
 * Hands a view's clicks to a function.
 */
object ViewClickDispatcher {

    @JvmStatic
    fun setOnClickListener(listener: (View) -> Unit, view: View) {
        view.setOnClickListener { listener(it) }
    }
}
