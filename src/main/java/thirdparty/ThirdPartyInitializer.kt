/*
 * The push part runs once per process, guarded by PushManager.initialized. The Firebase part runs
 * on every call but stops early when no Firebase app exists.
 */
package thirdparty

import android.content.Context
import app.push.PushManager
import app.push.PushParams
import app.push.PushTokenReporter
import app.push2.DeviceTags
import app.push2.PushSupport
import app.push3.FcmMessagingService
import app.push3.FcmPushService
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Starts the third-party services held back until privacy is agreed: push (the FCM channel joins
 * PushManager, and each token it gets is reported with the device tags) and Firebase push
 * registration (when a Firebase app is configured).
 */
object ThirdPartyInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        val app = context.applicationContext
        if (!PushManager.initialized) {
            // Setting the flag first means a repeated call skips registration and the listener.
            PushManager.initialized = true
            PushSupport.setAppContext(app)
            val fcm = FcmPushService()
            PushManager.getInstance().registerClient(fcm.channelType, fcm)
            PushManager.getInstance().setPushTokenRefreshListener {
                // Only the device tags are filled in; the other four builder arguments are null.
                PushTokenReporter.reportTokenAndTags(app, PushParams.PushParamsBuilder(
                    null, null, null, null, LinkedHashSet(DeviceTags.getDeviceTags())).build())
            }
        }
        // Returning here leaves the push setup above in place.
        if (FirebaseApp.getApps(context).isEmpty()) return
        // Lets Firebase Messaging fetch a token on its own.
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        PushManager.getInstance().getPushClient(FcmMessagingService.CHANNEL_TYPE)?.isSupported(app)
    }
}
