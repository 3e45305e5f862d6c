/*
 * Copies the deep-link to-do into the shared AppLinkTodo fields whenever the attribution changes
 * and passes named events with their key-value params to UserBehaviorLog; deep-link events and the
 * first attribution result are ignored.
 */
package guiyinimpl

import app.link.AppLinkTodo
import app.share3.MediaSourceEvent
import com.dordeno.jallarix.common.UserBehaviorLog
import com.dordeno.mobile.platform.mediasource.model.AttributionResult
import guiyin.GuiyinService

/**
 * The [GuiyinService] that module-guiyin registers: MediaSource's events go to the event log, and the
 * to-do that an attribution carries is left, as an app link's is, for the home screen to run.
 */
class GuiyinServiceImpl : GuiyinService {

    override fun onDeepLinkReceived(event: MediaSourceEvent) {}

    override fun onAttributionReady(result: AttributionResult) {}

    override fun onAttributionChanged(result: AttributionResult) {
        // An attribution without a deep-link config leaves AppLinkTodo as it was; otherwise code,
        // content and extra are overwritten together.
        val todo = result.deepLinkConfigVO ?: return
        AppLinkTodo.todoCode = todo.todocode
        AppLinkTodo.todoContent = todo.todocontent
        AppLinkTodo.extra = todo.extra
    }

    override fun onEvent(path: String, params: HashMap<String, String>) = UserBehaviorLog.onKVEvent(path, params)
}
