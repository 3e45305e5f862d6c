/*
 * Callback accepting any non-null value and discarding it without effect.
 */
package ktx.util

object NoOpValueConsumer : (Any) -> Unit {
    override fun invoke(it: Any) {
    }
}
