/*
 * Runs a shared watchdog loop that waits the monitor's interval and then starts the monitor's task
 * in a child coroutine, printing any exception, until it is stopped. Without a monitor it checks
 * again every 500 ms.
 */
package app.watchdog

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Periodically runs the monitor's task on a background coroutine until stopped.
 */
class WatchDog private constructor() {
    private var monitor: Monitor? = null

    private var stopped = false

    fun setMonitor(monitor: Monitor) {
        this.monitor = monitor
    }

    fun stop() {
        this.stopped = true
    }

    /**
     * Each call launches a new loop in GlobalScope, and all loops read the same stopped flag.
     */
    fun start() {
        this.stopped = false
        GlobalScope.launch {
            while (true) {
                if (stopped) break

                // no monitor yet: wait the default interval and check again
                if (monitor == null) {
                    delay(500L)
                    continue
                }

                val cd = monitor?.interval() ?: 500L
                delay(cd)

                // Because of async, the next wait begins without awaiting the task, so a slow task
                // does not stretch the interval.
                async {
                    try {
                        monitor?.task()?.run()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            cancel()
        }
    }

    companion object {
        val instance: WatchDog by lazy {
            WatchDog()
        }
    }
}
