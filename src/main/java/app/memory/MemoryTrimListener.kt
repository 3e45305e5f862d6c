/*
 * Forwards the system's memory-pressure callbacks as analytics events. Constructing an instance
 * registers it with the given context. After that, low-memory calls are always reported, and
 * trim-memory calls are reported only in debug or when reporting is enabled. Both events carry the
 * device year class and the foreground state.
 */
package app.memory

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import perf.inspector2.DeviceInfo
import perf.inspector.ActivityTracker
import perf.inspector.ApmListener
import perf.inspector.AppLifecycle
import perf.inspector.EventReporter

class MemoryTrimListener(
    private val isDebug: Boolean,
    private val appCtx: Context,
    private val listener: ApmListener,
    private val lifecycleObserver: ActivityTracker,
) : ComponentCallbacks2 {
    private val createdAt = System.currentTimeMillis()

    init {
        appCtx.registerComponentCallbacks(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    @Suppress("DEPRECATION")
    override fun onLowMemory() {
        // Unlike onTrimMemory, this event is sent without the debug or reporting check.
        val params = HashMap<String, String>(2)
        params["yearClass"] = DeviceInfo.getYearClass(appCtx).toString()
        params["lastActivity"] = lifecycleObserver.getLastActivity()
        params["isAppForeground"] = AppLifecycle.isAppForeground().toString()
        EventReporter.reportEvent("Dev_Low_Memory", params)
    }

    override fun onTrimMemory(level: Int) {
        if (isDebug || AppLifecycle.isReportEnabled()) {
            val params = HashMap<String, String>(3)
            // The raw ComponentCallbacks2 trim constant is sent as its number.
            params["level"] = level.toString()
            params["yearClass"] = DeviceInfo.getYearClass(appCtx).toString()
            params["isAppForeground"] = AppLifecycle.isAppForeground().toString()
            EventReporter.reportEvent("Dev_Trim_Memory", params)
        }
    }
}
