/*
 * Throwable callback that ignores whatever it receives, doing nothing at all.
 */
package ktx.util

object NoOpExceptionConsumer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
