/*
 * Both values come from the implementer, and task() may return null.
 */
package app.watchdog

/**
 * What the WatchDog runs: the task of each round and the wait before it, in milliseconds (read
 * again every round).
 */
interface Monitor {
    fun interval(): Long

    fun task(): Runnable?
}
