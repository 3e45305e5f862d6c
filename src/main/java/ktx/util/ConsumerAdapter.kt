package ktx.util

import t10.g_2

/**
 * Lets a Kotlin lambda be passed where a g_2 is expected, forwarding each value.
 */
class ConsumerAdapter(val function: (Any) -> Unit): g_2<Any> {
    override fun accept(value: Any) = function(value)
}
