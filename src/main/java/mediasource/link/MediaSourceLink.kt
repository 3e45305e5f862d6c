/*
 * A single shared facade that hands link tracking, deferred-link lookup, install-referrer fetching
 * and link building to other helpers, and otherwise only stores an event listener. Callers reach
 * it through the lazily created instance, and the private constructor allows no other copies. The
 * builder methods differ only in which wrapper call they reach: buildLink uses openLink,
 * buildLinkWithName uses openLinkWithListener with no click listener and isShare false, and
 * buildLinkWithListener goes through buildLinkFull with isShare false. The listener can be set
 * from anywhere, but only code in the same module can read it back through getListener.
 */
package mediasource.link

import android.app.Activity
import android.content.Context
import app.deeplink.AppLinkHandler
import app.deeplink.ChangeLinkRequester
import app.deeplink.InstallReferrerTracker
import mediasource.link2.ExportLinkWrapper
import medialink.DeepLinkCallback
import medialink.LinkEventListener
import org.json.JSONException

class MediaSourceLink private constructor() {
    /**
     * Stays null until setListener is called, so getListener returns null before that.
     */
    private var listener: LinkEventListener? = null

    fun trackLink(from: String, idOrName: String, baseLink: String) {
        ExportLinkWrapper.reportShow(from, idOrName, baseLink)
    }

    /**
     * The declared JSONException makes Java callers handle it, even though the work happens inside
     * handleAppLink.
     */
    @Throws(JSONException::class)
    fun checkDeferred(act: Activity, callback: DeepLinkCallback) {
        AppLinkHandler.handleAppLink(act, callback)
    }

    fun fetchDeferred(link: String?, channel: String?, callback: DeepLinkCallback) {
        ChangeLinkRequester.requestChangeLink(link, channel, callback)
    }

    fun startService(ctx: Context) {
        // Any Exception from creating the tracker or fetching the referrer is printed and
        // swallowed, so the caller never learns that the fetch failed.
        try {
            InstallReferrerTracker().fetchInstallReferrer(ctx)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun buildLink(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String
    ): String? {
        return ExportLinkWrapper.openLink(activity, baseLink, adid, oaid, from, idOrName, null)
    }

    fun buildLinkWithName(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String,
        browserPackName: String?,
    ): String? {
        return ExportLinkWrapper.openLinkWithListener(
            activity,
            baseLink,
            adid,
            oaid,
            from,
            idOrName,
            browserPackName,
            null,
            false
        )
    }

    fun buildLinkWithListener(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String,
        browserPackName: String?,
        iQuLinkClickListener: LinkClickListener?,
    ): String? {
        // Same as buildLinkFull with isShare fixed to false.
        return buildLinkFull(
            activity,
            baseLink,
            adid,
            oaid,
            from,
            idOrName,
            browserPackName,
            iQuLinkClickListener,
            false
        )
    }

    fun buildLinkFull(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String,
        browserPackName: String?,
        iQuLinkClickListener: LinkClickListener?,
        isShare: Boolean
    ): String? {
        return ExportLinkWrapper.openLinkWithListener(
            activity,
            baseLink,
            adid,
            oaid,
            from,
            idOrName,
            browserPackName,
            iQuLinkClickListener,
            isShare
        )
    }

    fun setListener(listener: LinkEventListener) {
        this.listener = listener
    }

    internal fun getListener(): LinkEventListener? {
        return listener
    }

    companion object {
        /**
         * With SYNCHRONIZED, the first access from any thread builds the one instance, and threads
         * that race on first access all get that same object.
         */
        val instance: MediaSourceLink by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MediaSourceLink()
        }
    }
}
