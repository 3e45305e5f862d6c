package dsl

/**
 * The lambda is never run, so any setup inside a build block has no effect.
 */
public inline fun build(builder: Builder.() -> Unit) {
    // The builder is not invoked.
}
