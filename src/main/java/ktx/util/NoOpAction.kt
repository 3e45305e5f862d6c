/*
 * Callback that takes no arguments and does nothing when invoked.
 */
package ktx.util

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
