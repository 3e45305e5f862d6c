/*
 * Repeated calls skip sdkInitialize once the SDK reports itself initialized, but set both flags to
 * true again each time.
 */
package sdk

import android.content.Context
import com.facebook.FacebookSdk

/**
 * Starts what the Facebook SDK may only do once the user has agreed to the privacy terms: its
 * automatic app events and the advertiser id.
 */
object SdkInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(context.applicationContext)
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    }
}
