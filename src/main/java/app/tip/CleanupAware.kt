/*
 * Empty default bodies let an implementer override only the hook it needs.
 */
package app.tip

/**
 * Something that holds resources: attach() when a source is taken up, cleanup() when its owner
 * (a BaseViewModel) is cleared. Both do nothing unless overridden.
 */
interface CleanupAware {

    fun attach() {
    }

    fun cleanup() {
    }
}
