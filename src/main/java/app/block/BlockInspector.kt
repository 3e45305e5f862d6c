/*
 * Reports main-thread blocks: a BlockWatchDog built with the configured block interval calls
 * blockListener, which on each block end sends the duration, current page name and foreground
 * state to EventReporter. Nothing is watched until start runs.
 */
package app.block

import app.apm.ApmParam
import java.util.HashMap
import perf.inspector.AppLifecycle
import perf.inspector.EventReporter

class BlockInspector(
    val apmParam: ApmParam
) {
    companion object {
        private const val BLOCK_DURATION = "Dev_Main_Thread_Block"
    }

    private val blockListener = object : BlockCallback {
        override fun onBlockStart() {
        }

        override fun onBlockEnd(duration: Long) {
            val currentPage = pageTracker.currentPage()
            val map = HashMap<String, String>()
            map["duration"] = duration.toString()
            map["page"] = currentPage.pageName()
            map["isAppForeground"] = AppLifecycle.isForeground().toString()
            EventReporter.reportEvent(BLOCK_DURATION, map)
        }
    }

    private val pageTracker = PageTracker(apmParam.application)
    /**
     * Declared after blockListener so the listener is already initialized when it is passed in
     * here.
     */
    private val blockMonitor = BlockWatchDog(blockListener, apmParam.blockPackerParams.blockInterval)

    fun start() {
        blockMonitor.start()
    }
}
