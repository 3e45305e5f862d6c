/*
 * A shared do-nothing () -> Unit, used as a default callback.
 */
package app.common

internal object NoOpAction: () -> Unit {
    override fun invoke() {}
}
