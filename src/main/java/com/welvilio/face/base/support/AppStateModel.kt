/*
 * Both codes are read from the route manager on each access and never stored, so they follow the
 * route manager once it is set up. Privacy consent is read from KvStore.
 */
package com.welvilio.face.base.support

import app.storage.KvStore
import com.dordeno.mobile.platform.route.RouteManager

/**
 * App-wide state that screens and services read: the country and zone the route manager settled
 * on, and whether the user agreed to the privacy policy (set by the home privacy dialogs).
 */
class AppStateModel private constructor() {

    /** The country code of the route manager; empty until the route is initialised. */
    val countryCode: String
        get() = RouteManager.getInstance().countryManager?.countryCode ?: ""

    /** The zone name of the route manager; empty until the route is initialised. */
    val zoneCode: String
        get() = RouteManager.getInstance().countryManager?.zone?.name ?: ""

    companion object {
        private val INSTANCE = AppStateModel()

        @JvmStatic
        fun getInstance(): AppStateModel = INSTANCE

        @JvmStatic
        fun hasAgreePrivacy(): Boolean = KvStore.getBoolean("PRIVACY_IS_AGREED", false)
    }
}
