/*
 * Exposes only static entry points on the companion, since the private constructor stops the class
 * from being built. All of them go through FeedbackCore's shared instance.
 */
package feedback

import android.app.Activity
import android.content.Intent
import feedback.faq.FaqActivity
import io.reactivex.Single
import org.json.JSONObject

/**
 * Entry of the feedback module for the app: setup hands over the app's session, UI settings and
 * service (FeedbackApi); open shows the FAQ and feedback screen; close ends it.
 */
class FeedbackManager private constructor() {

    companion object {

        /** Attaches the app's provider; the FAQ requests then go to its host with its app key. */
        fun setup(api: FeedbackApi) {
            FeedbackCore.instance.attach(api)
        }

        /** True when the feedback server answers the FAQ request of this app successfully. */
        fun checkAvailable(): Single<Boolean> {
            return FeedbackApiProxy.getFAQList(JSONObject())
                .map { it.success }
                .first(false)
        }

        /** Opens the FAQ screen, once the app's service reports it is ready. */
        fun open(activity: Activity) {
            val service = FeedbackCore.instance.service
            val start = {
                activity.startActivity(Intent(activity, FaqActivity::class.java))
            }
            if (service != null) {
                // With a service attached, the screen opens only when the service calls back from
                // onReady; without one it opens at once.
                service.onReady(start)
            } else {
                start()
            }
        }

        /** Closes the feedback screen of [activity], if it is one. */
        fun close(activity: Activity) {
            // Any other activity is left open.
            if (activity is FaqActivity) {
                activity.finish()
            }
        }
    }
}
