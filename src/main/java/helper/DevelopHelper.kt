/*
 * isNetworkReady reads the capabilities of the active network from the system ConnectivityManager;
 * checkSelection ignores its request and always answers false.
 */
package helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import ktx.util.getApp
import request.CheckRequest

/**
 * Develop-tool checks for settings that need the network (DevelopSingleSelectViewModel): a Wifi
 * connection lets them be saved at once; without one they must be verified.
 */
object DevelopHelper {

    /** Whether the device is on Wifi now. */
    fun isNetworkReady(): Boolean {
        val cm = getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or one whose capabilities are unknown, counts as not ready; a network
        // that has Wifi among its transports counts even if it has others too.
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    /**
     * Verifies a selection made off Wifi. No verification service is reachable from the app, so a
     * selection is never verified this way.
     */
    fun checkSelection(request: CheckRequest): Boolean = false
}
