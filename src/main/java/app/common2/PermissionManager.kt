/*
 * Wraps a permission request in a Completable. Each subscription starts a new request through
 * PermissionUtils and finishes with the first callback the listener gets. The requesting flag
 * covers the time from subscribe until the Completable ends, for any reason.
 */
package app.common2

import android.app.Activity
import com.welvilio.face.base.support.PermissionException
import io.reactivex.Completable
import permission.PermissionCallback
import permission.PermissionUtils

/**
 * Runtime permissions as a Completable: it completes once every permission asked for is granted
 * (at once when they already are) and fails with a PermissionException otherwise. The request
 * goes through PermissionProxyActivity.
 */
object PermissionManager {

    /** True while a request is showing; a second one is not started meanwhile. */
    @Volatile
    private var requesting = false

    /** Whether a new permission flow may start now (no request is in progress). */
    @JvmStatic
    fun isAllowed(): Boolean = !requesting

    /**
     * Nothing is requested until subscription, and subscribing twice asks twice.
     */
    @JvmStatic
    fun request(activity: Activity, vararg permissions: String): Completable = Completable.create { emitter ->
        PermissionUtils.settingsFromActivity(activity)
            .setPermissions(*permissions)
            .setListener(object : PermissionCallback {
                override fun onGranted(granted: List<String>) {
                    emitter.onComplete()
                }

                override fun onDenied(denied: List<String>) {
                    // Only the denied permissions are reported here, while dismissal and
                    // never-ask-again report every permission that was asked for.
                    emitter.tryOnError(PermissionException(PermissionException.TYPE_DENIED, denied))
                }

                override fun onDismiss() {
                    // tryOnError does nothing when the subscriber has already gone, instead of
                    // raising an undeliverable error.
                    emitter.tryOnError(PermissionException(PermissionException.TYPE_DENIED, permissions.toList()))
                }

                override fun onNeverAskAgain() {
                    emitter.tryOnError(PermissionException(PermissionException.TYPE_NEVER_ASK_AGAIN, permissions.toList()))
                }
            })
            .request()
    }.doOnSubscribe { requesting = true }.doFinally { requesting = false }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>): Completable =
        request(activity, *permissions)
}
