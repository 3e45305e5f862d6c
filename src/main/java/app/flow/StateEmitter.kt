/*
 * Collects a flow so that its first value becomes a holder, which completes the deferred together
 * with the collecting scope's job; each later value is written into that same holder.
 */
package app.flow

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.job

class StateEmitter<T>(
        private val valueRef: AtomicReference<MutableValue<T>?>,
        private val scope: CoroutineScope,
        private val output: CompletableDeferred<State<T>>
) : FlowCollector<T> {

    // The first value creates the holder and publishes it; later values only update it.
    override suspend fun emit(value: T) {
        valueRef.also {
            if (it.get() == null) {
                Md.ObjectEquality(value).also { nextValue ->
                    output.complete(Emission(nextValue, scope.coroutineContext.job))
                    it.set(nextValue)
                }
            } else {
                // Writes in place, so whoever received the holder through the deferred sees each
                // update.
                it.get()?.value = value
            }
        }
    }
}
