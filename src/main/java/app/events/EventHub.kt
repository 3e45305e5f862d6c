/*
 * Exposes one lazily built hub, created under a lock, whose settable listener callers share.
 */
package app.events

import app.event.callback.EventCallback

class EventHub private constructor() {
    var eventListener: EventCallback? = null

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventHub() }
    }
}
