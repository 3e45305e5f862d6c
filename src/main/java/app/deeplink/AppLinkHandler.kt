package app.deeplink

import android.app.Activity
import android.text.TextUtils
import com.dordeno.mediasource.link.import_.LinkType
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import medialink.DeepLinkCallback
import medialink.DeepLinkInfo
import mediasource.link.MediaSourceLink
import org.json.JSONObject
import io.reactivex.disposables.Disposable
import report2.ReportApiProxy

/**
 * AppLink处理类
 * 处理通过AppLink形式的参数，如 ?todocode=xxx 或 ?vcmid=xxx
 */
internal object AppLinkHandler {
    /**
     * Event name under which every received link is reported, with the full URI string stored
     * under the key "link".
     */
    const val APP_LINK_EVENT = "Dev_App_Link_Data"

    /**
     * 收到VCM返回
     */
    private class VcmLinkObserver(
        private val callback: DeepLinkCallback,
        private val vcmId: String?
    ) : Observer<ReportVCMResponse> {
        override fun onNext(vcmResponse: ReportVCMResponse) {
            // A reply without data ends here, so the caller receives neither a success nor a
            // failure callback.
            if (vcmResponse.data == null) {
                return
            }
            val draftChooseDialog = DeepLinkInfo(LinkType.APP_LINK)
            draftChooseDialog.setVcmId(vcmId)
            draftChooseDialog.setTodoCode(vcmResponse.data.todocode)
            draftChooseDialog.setTodoContent(vcmResponse.data.todocontent)
            draftChooseDialog.setExtra(vcmResponse.data.extra)

            // Runs on a Schedulers.newThread() thread, so the callback cannot assume it is on the
            // main thread.
            callback.onResult(true, draftChooseDialog)
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            // 失败时回调上层
            callback.onResult(false, null)
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

    /**
     * 处理AppLink，通过回调传递 [DeepLinkInfo]
     */
    fun handleAppLink(activity: Activity, callback: DeepLinkCallback) {
        if (activity.intent == null) {
            return
        }
        val uri = activity.intent.data ?: return

        val link = uri.toString()
        val map = HashMap<String, String>()
        map["link"] = link
        // Sent before any parsing, so even links that resolve to nothing are reported; it is
        // skipped when no listener is registered.
        MediaSourceLink.instance.getListener()?.onEvent(APP_LINK_EVENT, map)

        // 优先读取 todocode 参数
        var todoCode = uri.getQueryParameter("todocode")
        if (todoCode == null) {
            todoCode = uri.getQueryParameter("todoCode")
        }
        if (!TextUtils.isEmpty(todoCode) && TextUtils.isDigitsOnly(todoCode)) {
            var todoContent = uri.getQueryParameter("todocontent")
            if (todoContent == null) {
                todoContent = uri.getQueryParameter("todoContent")
            }
            val draftChooseDialog = DeepLinkInfo(LinkType.APP_LINK)
            draftChooseDialog.setTodoCode(todoCode)
            draftChooseDialog.setTodoContent(todoContent)
            // Delivered synchronously on the caller's thread, with no network request.
            callback.onResult(true, draftChooseDialog)
            return
        }

        var vcmId = uri.getQueryParameter("vcmid")
        if (vcmId == null) {
            vcmId = uri.getQueryParameter("vcmId")
            if (vcmId == null) {
                // No usable parameter was found, so this returns without calling the callback.
                return
            }
        }

        val jsonObject = JSONObject()
        jsonObject.put("vcmId", vcmId)
        ReportApiProxy
            .reportVcmDeeplink(jsonObject)
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .subscribe(VcmLinkObserver(callback, vcmId))
    }
}
