/*
 * Base ViewModel that forwards CommonUseCase calls to a delegate and disposes its Rx subscriptions
 * when cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.annotation.CallSuper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import app.tip.CleanupAware
import app.tip.CommonUseCase
import app.tip.TipStateHolder

/**
 * Without an injected delegate, each instance gets its own TipStateHolder.
 */
open class BaseViewModel @Inject constructor(
    private val commonUseCase: CommonUseCase = TipStateHolder()
) : ViewModel(),
    CommonUseCase by commonUseCase {
    val disposables = CompositeDisposable() // 管理流操作的生命周期

    @CallSuper
    override fun onCleared() {
        super.onCleared()
        // Any subscription added after this point is disposed at once.
        disposables.dispose()
        // Subclasses that hold extra resources release them here
        if (this is CleanupAware) this.cleanup()
    }
}
