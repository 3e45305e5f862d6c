/*
 * Runs a coroutine tied to a channel, attaching the parent job after construction and passing
 * failures to the context's exception handler.
 */
package coroutines.channel

import coroutines.Job
import coroutines.cancellationException
import coroutines.classSimpleName
import coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

internal open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    active: Boolean
) : AbstractChannelCoroutine<E>(parentContext, channel, initParentJob = false, active=active), ChannelJob<E> {
    /**
     * The superclass gets initParentJob = false, so the parent taken from the context's Job is
     * attached here.
     */
    init {
        initParentJob(parentContext[Job])
    }

    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }

    override fun onCancelled(cause: Throwable?) {
        cancelCall.cancel(cause?.let {
            // A null cause stays null, a CancellationException is passed as it is, and any other
            // cause is wrapped.
            it as? CancellationException ?: cancellationException("${this.classSimpleName()} was cancelled", cause)
        })
    }
}
