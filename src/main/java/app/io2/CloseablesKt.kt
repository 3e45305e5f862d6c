package app.io2

/**
 * Closes this [AutoCloseable], suppressing possible exception or error thrown by [AutoCloseable.close] function when
 * it's being closed due to some other event.
 * @param cause the exception occurred before this closeable has been closed.
 */
public fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // A close failure is attached to the original exception instead of replacing it, so
            // the block's error still propagates.
            cause.addSuppressed(closeException)
        }
}

public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        // Kept so the finally step can attach any close failure to it.
        exception = e
        throw e
    } finally {
        closeFinally(exception)
    }
}
