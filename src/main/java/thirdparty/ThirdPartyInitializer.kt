package thirdparty

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Starts the third-party services held back until privacy is agreed: Firebase push registration
 * (when a Firebase app is configured).
 */
object ThirdPartyInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) return
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }
}
