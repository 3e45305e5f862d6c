/*
 * A plain mutable holder that the host fills in field by field; every field starts empty or false,
 * and only deviceId, country and host also accept null.
 */
package feedback.model

import androidx.annotation.Keep

/**
 * What the host app tells the feedback module about itself for one session: the app key sent with
 * every feedback request, the version, device, region, language and server host, and the
 * support address. A default instance (all empty) is used while no provider is attached.
 */
@Keep
class AppInfo {
    var appKey: String = ""
    var version: String = ""
    var deviceId: String? = ""
    var country: String? = ""
    var host: String? = ""
    var lang: String = ""
    var isLogEnabled: Boolean = false
    var email: String = ""
    var isVip: Boolean = false
}
