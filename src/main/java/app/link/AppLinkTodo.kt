/*
 * A process-wide mutable holder; @JvmField exposes each property to Java as a plain static field,
 * and each starts as null until it is set.
 */
package app.link

/**
 * The todo that the last app link carried (from the link itself or from the vcm lookup), kept for
 * the screens that run it.
 */
object AppLinkTodo {
    @JvmField
    var todoCode: String? = null

    @JvmField
    var todoContent: String? = null

    @JvmField
    var extra: String? = null
}
