/*
 * Stores the flag given to setLoading; @Volatile lets any thread read the latest value.
 */
package app.tip

/**
 * The default CommonUseCase: each new instance is a state holder of its own.
 */
class TipStateHolder : CommonUseCase {

    @Volatile
    var isLoading = false
        private set

    override fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }
}
