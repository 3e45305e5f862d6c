package ktx.util

import io.reactivex.functions.Consumer

/**
 * Lets a Kotlin lambda be passed where a g_2 is expected, forwarding each value.
 */
class ConsumerAdapter(val function: (Any) -> Unit): Consumer<Any> {
    override fun accept(value: Any) = function(value)
}
