package app.tip

/**
 * A view model or use case that holds resources beyond its disposables; BaseViewModel calls
 * [cleanup] from onCleared.
 */
interface CleanupAware {
    fun cleanup()
}
