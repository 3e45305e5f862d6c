/*
 * Throwable callback that ignores whatever it receives, doing nothing at all.
 */
package ktx.util

object NoOpErrorConsumer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
