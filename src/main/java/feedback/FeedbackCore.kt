/*
 * Process-wide holder for the feedback integration: attach stores a FeedbackApi and copies its UI
 * config and service, while settings is fetched from it on every read.
 */
package feedback

import feedback.model.AppInfo
import feedback.model.FeedbackUiConfig

class FeedbackCore private constructor() {

    var config: FeedbackUiConfig = FeedbackUiConfig()
    private set

    var service: FeedbackService? = null
        private set

    private var provider: FeedbackApi? = null

    val settings: AppInfo
        get() {
            // Before attach, each read returns a new default AppInfo.
            return provider?.getSession() ?: AppInfo()
        }

    fun attach(provider: FeedbackApi) {
        this.provider = provider
        config = provider.getLogger()
        service = provider.getSettings()
    }


    companion object {

        /**
         * Synchronized lazy init makes concurrent first accesses share one instance.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FeedbackCore()
        }

        val instance: FeedbackCore
            get() = instanceLazy.value
    }
}
