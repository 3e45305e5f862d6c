/*
 * Binds one typed handler to many views; each click passes back the exact view tapped, already
 * typed as T.
 */
package click

import android.view.View

/** One click handler for several views. */
object ClickUtils {

    fun interface OnClick<T : View> {
        fun onClick(view: T)
    }

    @JvmStatic
    fun <T : View> setOnClick(onClick: OnClick<T>, vararg views: T) {
        for (view in views) {
            view.setOnClickListener { onClick.onClick(view) }
        }
    }
}
