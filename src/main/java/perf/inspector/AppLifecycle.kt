/*
 * Tracks whether the app is visible by counting started activities and remembering the last
 * resumed one, through callbacks that init registers once. log writes to Logcat under the
 * AppLifecycle tag, and isSampled and the ignored flag decide whether perf events are kept.
 */
package perf.inspector

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import java.util.Random

/**
 * App-wide lifecycle log; the engine forwards its monitor lines here. Once init has registered it
 * with the application it also knows whether the app is in the foreground and which page is
 * shown (the "where" of a crash report), and it decides the sampling of the perf events.
 */
object AppLifecycle {

    /**
     * nextInt(10000) yields 0..9999, so a rate of 50 passes for 50 of 10000 draws, or 0.5%.
     */
    private const val SAMPLING_BASE = 10000

    private val random = Random()

    /**
     * Counts started minus stopped activities and never goes below 0. Moving between two
     * activities keeps it above 0, because the next activity starts before the previous one stops.
     */
    @Volatile
    private var startedCount = 0

    @Volatile
    private var where = ""

    /** While set, perf events are dropped. */
    @Volatile
    var ignored = false

    private var registered = false

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            startedCount++
        }

        override fun onActivityResumed(activity: Activity) {
            where = activity.javaClass.simpleName
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            if (startedCount > 0) startedCount--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    @Synchronized
    fun init(application: Application) {
        // A second init returns early, so the callbacks are never registered twice, and
        // @Synchronized keeps two racing calls from both passing the check.
        if (registered) return
        registered = true
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    fun log(message: String?) {
        Log.i("AppLifecycle", message ?: "")
    }

    fun isAppForeground(): Boolean = startedCount > 0

    fun isForeground(): Boolean = isAppForeground()

    /** The page last resumed, "" before any. */
    fun getWhere(): String = where

    /** A rate of n samples n in 10000 (10000 and above: every one); 0 or less: none. */
    fun isSampled(rate: Int): Boolean = rate > 0 && random.nextInt(SAMPLING_BASE) < rate

    fun isIgnored(): Boolean = ignored
}
