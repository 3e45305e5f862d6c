package app.flow

import java.util.concurrent.atomic.AtomicReference
import q30.CoroutineScope
import q30.PendingResult
import q30.job

class StateEmitter<T>(
        private val valueRef: AtomicReference<MutableValue<T>?>,
        private val scope: CoroutineScope,
        private val output: PendingResult<State<T>>
) : FlowCollector<T> {

    // The first value creates the holder and publishes it; later values only update it.
    override suspend fun emit(value: T) {
        // The null check and the later set are separate steps, so two concurrent first emissions
        // could both create and publish a holder.
        valueRef.also {
            if (it.get() == null) {
                Md.ObjectEquality(value).also { nextValue ->
                    output.publish(Emission(nextValue, scope.coroutineContext.job()))
                    // Set after publishing, so the holder is already visible downstream before
                    // later values update it.
                    it.set(nextValue)
                }
            } else {
                it.get()?.value = value
            }
        }
    }
}
