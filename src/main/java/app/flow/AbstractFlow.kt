/*
 * Subclasses emit in g, and collect wraps each collector in a SafeCollector built from the calling
 * coroutine's context before calling g.
 */
package app.flow

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
abstract class AbstractFlow<out T> : Flow<T>, CancellableFlow<T> {
    public final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector<T>(collector, coroutineContext)
        try {
            g(safeCollector)
        } finally {
            // This runs even if g throws or is cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun g(collector: FlowCollector<T>)
}
