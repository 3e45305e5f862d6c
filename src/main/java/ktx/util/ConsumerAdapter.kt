package ktx.util

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin lambda be passed where a Consumer is expected, forwarding each value.
 */
class ConsumerAdapter<T>(val function: (T) -> Unit): Consumer<T> {
    override fun accept(value: T) = function(value)
}
