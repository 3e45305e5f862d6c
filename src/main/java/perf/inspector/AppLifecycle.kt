package perf.inspector

import android.util.Log

/**
 * App-wide lifecycle log; the engine forwards its monitor lines here.
 */
object AppLifecycle {

    fun log(message: String?) {
        Log.i("AppLifecycle", message ?: "")
    }
}
