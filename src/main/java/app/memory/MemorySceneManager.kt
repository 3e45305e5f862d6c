/*
 * Tracks Java heap usage over long-lived scenes. A snapshot is stored when an activity starts or a
 * scene begins. When the activity finishes or the scene ends, current usage and its change since
 * that snapshot are reported through EventReporter. Activity records are keyed by the activity's
 * hashCode and named scenes by a UUID string, both in one shared map, so start and end calls must
 * use the same key.
 */
package app.memory

import android.app.Activity
import com.dordeno.mobile.component.perf.inspector.config.Scene
import com.dordeno.mobile.component.perf.inspector.config.SceneOpportunity
import java.math.BigDecimal
import java.util.UUID
import perf.inspector.AppLifecycle
import perf.inspector.EventReporter
import meminfo.MemorySnapshot

/*
* 内存长周期场景监控
* */
object MemorySceneManager {
    const val TAG: String = "MemorySceneMgr"
    private const val defaultSamplingRate = 10

    private var samplingRate: Int = defaultSamplingRate

    /**
     * Int keys from activities and String keys from startScene never compare equal, so the two
     * kinds of record cannot overwrite each other.
     */
    private var memoryRecords: HashMap<Any, MemorySnapshot> = HashMap()

    private fun shouldSample(): Boolean {
        return AppLifecycle.isSampled(samplingRate)
    }

    fun recordActivityStart(activity: Activity) {
        // Start and end each consult the sampling check separately; when it declines, nothing is
        // stored or reported.
        if (!shouldSample())
            return
        val usage = MemoryUtils.getJavaMemoryUsage()
        memoryRecords[activity.hashCode()] = MemorySnapshot(usage, AppLifecycle.getCurrentPage())
    }

    fun recordActivityEnd(activity: Activity) {
        if (!shouldSample())
            return
        val snapshot = memoryRecords[activity.hashCode()]
        // Only a finishing activity closes its record; one that is not finishing keeps its
        // snapshot until a later call.
        if (snapshot?.memoryInfo != null && activity.isFinishing) {
            // 退出了就关闭
            reportSceneOut(
                Scene.pageInOut.getScene(),
                activity.hashCode(),
                memoryRecords[activity.hashCode()]!!.pageName
            )
            memoryRecords.remove(activity.hashCode())
        }

    }

    // 返回场景 id，结束时传给 reportSceneOut
    fun startScene(scene: String): String {
        //采样
        if (!shouldSample()) {
            // An empty id is never stored as a key, so passing it to reportSceneOut reports
            // nothing.
            return ""
        }
        if (!AppLifecycle.isSceneMonitorDisabled()) {
            val key = UUID.randomUUID().toString()
            try {
                val params = HashMap<String, String>()
                val usage = MemoryUtils.getJavaMemoryUsage()
                params["page"] = EventReporter.getLifecycleObserver().getLastActivity()
                params["scene"] = scene
                params["opportunity"] = SceneOpportunity.sceneIn.getOpportunity()
                params["maxMemory"] = BigDecimal(usage.maxMemory.toString()).toString()
                params["usedMemory"] = BigDecimal(usage.usedMemory.toString()).toString()
                params["memoryUsage"] = BigDecimal(usage.memoryUseRate.toString()).toString()
                memoryRecords[key] = MemorySnapshot(usage, AppLifecycle.getCurrentPage())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The id is returned even if taking the snapshot threw; reportSceneOut then finds no
            // record and sends nothing.
            return key
        }
        return ""
    }

    fun reportSceneOut(scene: String, sceneId: Any, pageName: String) {
        if (!shouldSample())
            return
        try {
            // Without a start snapshot there is nothing to diff against, so no event is sent.
            memoryRecords[sceneId]?.memoryInfo ?: return
            val params = HashMap<String, String>()
            val currentUsage = MemoryUtils.getJavaMemoryUsage()
            params["page"] = pageName
            params["scene"] = scene
            params["opportunity"] = SceneOpportunity.sceneOut.getOpportunity()
            params["maxMemory"] = BigDecimal(currentUsage.maxMemory.toString()).toString()
            params["usedMemory"] = BigDecimal(currentUsage.usedMemory.toString()).toString()
            params["memoryUsage"] = BigDecimal(currentUsage.memoryUseRate.toString()).toString()
            // Increments are end minus start: a scene begun at 80 used and ended at 120 reports
            // 40, and a negative value means usage fell.
            params["incrementalUsedMemory"] =
                BigDecimal((currentUsage.usedMemory - memoryRecords[sceneId]!!.memoryInfo!!.usedMemory).toString()).toString()
            params["incrementalMemoryUsage"] =
                BigDecimal((currentUsage.memoryUseRate - memoryRecords[sceneId]!!.memoryInfo!!.memoryUseRate).toString()).toString()
            EventReporter.reportSceneMemory(params)
            // The record is dropped only after a successful report; if any step above throws, it
            // stays in the map.
            memoryRecords.remove(sceneId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the default of 10 passed to AppLifecycle.isSampled for every later check.
     */
    fun setSamplingRate(samplingRate: Int) {
        this.samplingRate = samplingRate
    }

}
