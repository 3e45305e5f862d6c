/*
 * Opens tracking links through VIEW intents and reports show and click events to the listener held
 * by MediaSourceLink. A link is first rebuilt with device identifiers and, outside sharing, an
 * appKey. openLink starts it directly; openLinkWithListener goes through launchWithRedirect. For
 * report "penetrate" links on devices with the Play Store, that path follows the HTTP redirect in
 * a coroutine and either opens the store page for a missing app or falls back to the original
 * link. Both public openers catch exceptions and return null, otherwise the launched link string.
 */
package mediasource.link2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mediasource.link.LinkClickListener
import mediasource.link.MediaSourceLink
import java.net.HttpURLConnection
import java.net.URL

/**
 * Holds no state; the event constants are the names passed to the listener's onEvent, and
 * MARKET_PACKAGE is used both to check for the Play Store and to pin store intents.
 */
object ExportLinkWrapper {
    const val TAG = "ExportLinkWrapper"

    const val CLICK_EVENT = "App_Link_Click"
    const val SHOW_EVENT = "App_Link_Show"

    const val APP_EXISTED_EVENT = "App_Link_App_Existed"
    const val URL_REDIRECT_NULL_EVENT = "App_Link_Url_Redirect_Null"
    const val URL_REDIRECT_PKG_NULL_EVENT = "App_Link_Url_Redirect_PkgName_Null"

    const val MARKET_PACKAGE = "com.android.vending"

    /** 构建带有设备标识、appKey 等参数的增强链接 */
    private fun buildLink(link: String, adid: String?, oaid: String?, isShare: Boolean): Uri? {
        // The URI is rebuilt from scheme, authority and path, so parameters can be appended; the
        // fragment is not carried over.
        val originUri = Uri.parse(link)
        val builder = Uri.Builder()
            .scheme(originUri.scheme)
            .authority(originUri.authority)
            .path(originUri.path)

        // Each distinct name is copied once with its first value, so "?a=1&a=2" becomes "?a=1".
        originUri.queryParameterNames?.forEach { name ->
            builder.appendQueryParameter(name, originUri.getQueryParameter(name))
        }

        // A value is added only when the link lacks a non-empty one and the caller supplied a
        // non-empty one.
        if (originUri.getQueryParameter("adid").isNullOrEmpty() && !adid.isNullOrEmpty()) {
            builder.appendQueryParameter("adid", adid)
        }
        if (originUri.getQueryParameter("oaid").isNullOrEmpty() && !oaid.isNullOrEmpty()) {
            builder.appendQueryParameter("oaid", oaid)
        }

        // Share links never get appKey; otherwise it comes from the HTTP config and is skipped
        // when absent or empty.
        if (!isShare) {
            if (originUri.getQueryParameter("appKey").isNullOrEmpty()) {
                DordeNoHttpCore.getHttpConfig()?.appKey?.takeIf { it.isNotEmpty() }?.let {
                    builder.appendQueryParameter("appKey", it)
                }
            }
        }
        return builder.build()
    }

    private fun isAppInstalled(context: Context, packageName: String?): Boolean {
        // Null or empty names return false without a package manager lookup.
        if (packageName.isNullOrEmpty()) {
            return false
        }
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    /** 构建上报事件参数 */
    private fun buildReportParams(
        from: String,
        contentId: String,
        baseLink: String
    ): HashMap<String, String> = try {
        val params = hashMapOf<String, String>()
        var destApp = baseLink
        try {
            // destApp is the text between "report/" and the end marker, e.g.
            // ".../report/foo/change" gives "foo".
            val isPenetrate = Uri.parse(baseLink)?.path?.endsWith("/penetrate") == true
            // Adding 7, the length of "report/", points just past the marker.
            val startLastIndex = baseLink.indexOf("report/") + 7
            destApp = if (isPenetrate) {
                baseLink.substring(startLastIndex, baseLink.indexOf("/penetrate"))
            } else {
                baseLink.substring(startLastIndex, baseLink.indexOf("/change"))
            }
        } catch (e: Exception) {
            // If either marker is missing, substring can throw, and destApp keeps the whole
            // baseLink.
            e.printStackTrace()
        }
        params["from"] = from
        params["content_id"] = contentId
        params["destApp"] = destApp
        params
    } catch (e: Exception) {
        // Any other failure yields an empty map, so the event is still sent without parameters.
        e.printStackTrace()
        hashMapOf()
    }

    fun reportShow(from: String, idOrName: String, baseLink: String) {
        // Does nothing when no listener is registered.
        MediaSourceLink.instance.getListener()?.onEvent(SHOW_EVENT, buildReportParams(from, idOrName, baseLink))
    }

    /** 异步获取 302 跳转后的真实 URL */
    private suspend fun fetchRedirectUrl(url: String): URL? = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.readTimeout = 5000
            connection.connectTimeout = 10000
            // Reading responseCode sends the request; with redirects followed by default,
            // connection.url then holds the final location.
            connection.responseCode
            val realUrl = connection.url
            realUrl
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // The body is never read; the connection is closed on both success and failure.
            connection?.disconnect()
        }
    }

    /**
     * 打开增强链接（不带回调，不处理 /penetrate 重定向）
     */
    fun openLink(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String,
        browserPackName: String?
    ) = try {
        val launchLink = buildLink(baseLink, adid, oaid, false)
        if (launchLink == null) {
            throw Exception("Invalid link")
        }

        // No click listener is passed here, and penetrate redirects are not resolved.
        startViewIntent(activity, launchLink, browserPackName, null)
        MediaSourceLink.instance.getListener()?.onEvent(CLICK_EVENT, buildReportParams(from, idOrName, baseLink))
        // The returned string includes any appended adid, oaid and appKey.
        launchLink.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * 打开增强链接（支持 /penetrate 重定向）
     * @param isShare 是否分享场景，为 true 时不携带 appKey
     */
    fun openLinkWithListener(
        activity: Activity,
        baseLink: String,
        adid: String?,
        oaid: String?,
        from: String,
        idOrName: String,
        browserPackName: String?,
        iQuLinkClickListener: LinkClickListener?,
        isShare: Boolean
    ) = try {
        val launchLink = buildLink(baseLink, adid, oaid, isShare)
        if (launchLink == null) {
            throw Exception("Invalid link")
        }

        launchWithRedirect(activity, launchLink, browserPackName, iQuLinkClickListener)

        // The click is reported as soon as launchWithRedirect returns, which for penetrate links
        // is before the redirect lookup ends.
        MediaSourceLink.instance.getListener()?.onEvent(CLICK_EVENT, buildReportParams(from, idOrName, baseLink))
        launchLink.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** 判断是否为 /penetrate 中转链接 */
    private fun isPenetrateLink(uri: Uri?): Boolean = try {
        val path = uri?.path
        // Example: "/api/rest/report/foo/penetrate" matches; any thrown error counts as not
        // penetrate.
        path?.startsWith("/api/rest/report") == true && path.endsWith("penetrate")
    } catch (throwable: Throwable) {
        false
    }

    /** 带重定向处理的启动逻辑：若为 penetrate 链接且支持 Google Play，则先请求 302 跳转，再分发 */
    private fun launchWithRedirect(
        activity: Activity,
        uri: Uri,
        packageName: String?,
        listener: LinkClickListener?
    ) {
        try {
            // The redirect is only worth resolving when the Play Store is installed, since the
            // result is opened in it.
            if (isPenetrateLink(uri) && isAppInstalled(activity, MARKET_PACKAGE)) {
                // The coroutine runs on Dispatchers.Default, is not tied to the activity, and
                // uncaught errors are only printed.
                GlobalScope.launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
                    val redirectUrl = fetchRedirectUrl(uri.toString())
                    if (redirectUrl == null) {
                        startViewIntent(activity, uri, packageName, listener)
                        MediaSourceLink.instance.getListener()?.onEvent(URL_REDIRECT_NULL_EVENT, hashMapOf())
                        return@launch
                    }
                    // The target app is read from the final URL's "id" parameter, e.g.
                    // "details?id=com.example.app".
                    val pkgName = Uri.parse(redirectUrl.toString())?.getQueryParameter("id")
                    when {
                        pkgName.isNullOrEmpty() -> {
                            startViewIntent(activity, uri, packageName, listener)
                            MediaSourceLink.instance.getListener()?.onEvent(URL_REDIRECT_PKG_NULL_EVENT, hashMapOf())
                        }
                        // If the target app is already installed, the original link is opened
                        // instead of the store page.
                        isAppInstalled(activity, pkgName) -> {
                            startViewIntent(activity, uri, packageName, listener)
                            MediaSourceLink.instance.getListener()?.onEvent(APP_EXISTED_EVENT, hashMapOf())
                        }
                        else -> {
                            // onLaunch fires before the store intent, even if that intent then
                            // fails.
                            listener?.onLaunch()
                            try {
                                // The whole final query, including id, is reused for the market
                                // URI.
                                val marketUri = Uri.parse("market://details?${redirectUrl.query}")
                                val intent = Intent(Intent.ACTION_VIEW, marketUri)
                                intent.setPackage(MARKET_PACKAGE)
                                activity.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } else {
                startViewIntent(activity, uri, packageName, listener)
            }
        } catch (e: Exception) {
            // This only covers failures before the coroutine starts; failures inside it go to the
            // handler.
            startViewIntent(activity, uri, packageName, listener)
        }
    }

    /** 以 VIEW Intent 启动链接，优先匹配目标包名，失败时回落到通用启动 */
    private fun startViewIntent(activity: Activity, uri: Uri, packageName: String?, listener: LinkClickListener?) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A null package name lets the system pick the handler.
        if (packageName != null) {
            intent.setPackage(packageName)
        }
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If the pinned package cannot handle the intent, it is retried unpinned; a failure
            // here propagates to the caller.
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        // Reached only if one of the startActivity calls succeeded.
        listener?.onLaunch()
    }

}
