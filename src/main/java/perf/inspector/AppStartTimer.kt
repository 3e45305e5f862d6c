/*
 * Measures the time from construction until the first recordDuration call, and marks the start as
 * coming from the background if nothing was recorded by the time a posted main-scope coroutine
 * runs. getStartInfo returns both values as strings.
 */
package perf.inspector

import java.util.HashMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

internal class AppStartTimer {
    private val startTime: Long = System.currentTimeMillis()
    private var duration: Long = 0
    private var startFromBg = false

    init {
        // 协程执行时若还没有记录耗时，则视为从后台启动
        MainScope().launch { checkStartFromBg() }
    }

    fun recordDuration() {
        // Only the first nonzero measurement is kept, and later calls are ignored.
        if (duration > 0) {
            return
        }
        duration = System.currentTimeMillis() - startTime
    }

    private fun checkStartFromBg() {
        if (duration == 0L) {
            startFromBg = true
        }
    }

    fun getStartInfo(): HashMap<String, String> {
        return hashMapOf(
            "duration" to duration.toString(),
            "startFromBg" to startFromBg.toString()
        )
    }
}
