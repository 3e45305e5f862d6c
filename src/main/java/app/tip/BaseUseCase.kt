/*
 * Coroutines in useCaseScope run on the main dispatcher, and under SupervisorJob one failure does
 * not cancel the rest.
 */
package app.tip

import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * Base of the use cases: their Rx subscriptions and coroutines live until [release].
 */
abstract class BaseUseCase {

    protected val compositeDisposable = CompositeDisposable()

    protected val useCaseScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    open fun release() {
        // After release, later additions to the container are disposed at once and the cancelled
        // scope starts nothing new.
        compositeDisposable.dispose()
        useCaseScope.cancel()
    }
}
