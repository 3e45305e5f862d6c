/*
 * Activity helpers: finding the activity behind a context, laying a window out full screen,
 * closing a task along with its root and ending the process.
 */
package com.welvilio.face.base.extend

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Process
import android.view.View
import android.view.Window
import android.view.WindowManager

/** The activity behind a context, unwrapping context wrappers; null when there is none. */
fun findActivity(context: Context?): Activity? {
    var ctx = context
    while (ctx != null) {
        // A chain such as a theme wrapper around the activity is walked down through baseContext
        // until an Activity turns up.
        if (ctx is Activity) return ctx
        // A context that is neither an Activity nor a wrapper ends the walk with null.
        ctx = if (ctx is ContextWrapper) ctx.baseContext else null
    }
    return null
}

/** The FragmentActivity behind a context; null when there is none. */
fun findFragmentActivity(context: Context?): androidx.fragment.app.FragmentActivity? =
    findActivity(context) as? androidx.fragment.app.FragmentActivity

/** Lays the window out under the status bar, with no title. */
@Suppress("DEPRECATION")
fun Window.fullScreen() {
    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

/** When the root screen finishes, the rest of its task goes with it. */
fun Activity.clearOnFinish() {
    // finishAffinity finishes this screen and those below it in the task that share its affinity.
    // On a screen that isn't the root, the call does nothing.
    if (isTaskRoot) finishAffinity()
}

/** Ends the app's process. */
fun exitApp() {
    Process.killProcess(Process.myPid())
}
