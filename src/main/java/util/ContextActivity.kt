package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context belongs to (unwrapping ContextWrappers), or null for other contexts. */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
