/*
 * Builds string maps of performance and error data and passes them to the listener given to init,
 * with reportEvent filtering them through sampling and an ignore check. init must run before
 * reportAnrTrigger or reportPagePerformance, because both read the lateinit lifecycleObserver. If
 * it has not run, the access throws, and the exception is caught and printed. Every report method
 * catches its own exceptions, so a reporting failure never reaches callers. reportSceneMemory
 * skips sampling and the ignore check and goes straight to the listener.
 */
package perf.inspector

import java.util.HashMap
import perf.inspector.page.PagePerfInfo

object EventReporter {
    private const val defaultSamplingRate = 2000
    /**
     * Starts at 2000 and is passed unchanged to AppLifecycle.isSampled; setSamplingRate replaces
     * it without any range check.
     */
    private var samplingRate = defaultSamplingRate
    private var eventListener: ApmListener? = null
    lateinit var lifecycleObserver: ActivityLifecycleObserver

    private const val apmTag = "APMUB"

    private const val anrTriggerEvent = "Dev_ANR_Trigger"

    @JvmStatic
    fun init(
        listener: ApmListener?,
        activityLifecycleObserver: ActivityLifecycleObserver
    ) {
        this.eventListener = listener
        this.lifecycleObserver = activityLifecycleObserver
    }

    @JvmStatic
    fun reportAnrTrigger(map: HashMap<String, String>?) {
        try {
            val reportMap = HashMap<String, String>()
            // 先把业务数据丢进去
            if (map != null) {
                reportMap.putAll(map)
            } // 再把其它事件数据放进去
            // These keys are written after the caller's entries, so they overwrite any caller
            // values stored under page or isAppForeground.
            reportMap["page"] = lifecycleObserver.currentPage()
            reportMap["isAppForeground"] = AppLifecycle.isForeground().toString()
            reportEvent(anrTriggerEvent, reportMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isSamplingHit(): Boolean {
        return AppLifecycle.isSampled(samplingRate)
    }

    // 只有命中采样且未被忽略的事件才会交给监听方
    fun reportEvent(eventId: String, map: HashMap<String, String>) {
        try {
            if (!isSamplingHit()) {
                return
            }

            if (AppLifecycle.isIgnored()) {
                return
            }

            // With no listener set, the event is dropped silently.
            eventListener?.onEvent(eventId, map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportUploadFailure(errorCode: Int, errorsg: String) {
        try {
            val reportMap = HashMap<String, String>()
            reportMap["errorCode"] = errorCode.toString()
            reportMap["errorsg"] = errorsg
            reportEvent("Dev_OSS_Upload_Failed_Report", reportMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportPagePerformance(pagePrefInfo: PagePerfInfo) {
        try {
            val reportMap = HashMap<String, String>() // 带上当前页面
            reportMap["page"] = lifecycleObserver.currentPage() // 带上页面生命周期内初始化耗时
            // Elapsed milliseconds divided by 1000f gives seconds, so 4500 ms becomes 4.5.
            val pageInitTime = ((System.currentTimeMillis() - pagePrefInfo.startTime()) / 1000f)
            reportMap["pageInitTime"] = pageInitTime.toString() // 带上初始化耗时、渲染耗时
            try {
                // 没有记录初始化完成时间时不上报这两项
                if (pagePrefInfo.initFinishTime() > 0) {
                    reportMap["initTime"] = ((pagePrefInfo.initFinishTime() - pagePrefInfo.startTime()) / 1000f).toString()
                    reportMap["renderTime"] = ((System.currentTimeMillis() - pagePrefInfo.initFinishTime()) / 1000f).toString()
                }
            } catch (e: Exception) {
            } // 页面未知或耗时超过30秒时按异常上报
            // A known page that took 31.2 seconds still goes to the error event.
            if ("unknow" == lifecycleObserver.currentPage() || pageInitTime > 30) {
                reportEvent("Dev_Page_Performance_Error", reportMap)
            } else {
                reportEvent("Dev_ViewDidAppear", reportMap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportSceneMemory(reportMap: HashMap<String, String>) {
        try {
            eventListener?.onEvent("Dev_Scene_Memory", reportMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportUrlError(url: String, errorsg: String) {
        try {
            val reportMap = HashMap<String, String>()
            reportMap["errorsg"] = errorsg
            reportMap["url"] = url
            reportEvent("Dev_Url_Report_Error", reportMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSamplingRate(samplingRate: Int) {
        this.samplingRate = samplingRate
    }
}
