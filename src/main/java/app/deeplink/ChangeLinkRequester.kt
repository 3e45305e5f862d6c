package app.deeplink

import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import medialink.DeepLinkCallback
import medialink.DeepLinkInfo
import com.dordeno.mediasource.link.import_.LinkType
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import io.reactivex.disposables.Disposable
import report2.ReportApiProxy

/**
 * ChangeLink 请求工具类。
 *
 * 通过 adid/oaid 向上报服务请求 ChangeLink 数据，并通过回调把 DeepLinkInfo 结果传回给上层。
 */
internal object ChangeLinkRequester {

    /**
     * ChangeLinkObserver
     *
     * Rx 请求的观察者，负责将 ReportApiProxy.changeDeepLink 的结果转换为
     * `DeepLinkCallback` 回调。调用方通过 DeepLinkCallback 接收处理结果。
     */
    private class ChangeLinkObserver(private val callback: DeepLinkCallback) : Observer<ChangeLinkResponse> {
        /**
         * 处理正常的服务器返回
         *
         * @param changeLinkResponse 服务器返回的 ChangeLink 响应，包含 success 标志与 data 内容
         */
        override fun onNext(changeLinkResponse: ChangeLinkResponse) {
            // Both conditions must hold. A successful response with null data is reported the same
            // way as a business failure, so the caller never receives a dialog without server
            // data.
            if (changeLinkResponse.success && changeLinkResponse.data != null) {
                val dialog = DeepLinkInfo(LinkType.CHANGE)
                dialog.setTodoCode(changeLinkResponse.data.todocode)
                dialog.setTodoContent(changeLinkResponse.data.todocontent)
                dialog.setExtra(changeLinkResponse.data.extra)
                // 成功：把 DeepLinkInfo 返回给上层
                callback.onResult(true, dialog)
            } else {
                // 服务业务失败或 data 为空：回调 failed
                callback.onResult(false, null)
            }
        }

        /**
         * 处理请求异常（网络、解析等）
         *
         * @param e 异常对象
         */
        override fun onError(e: Throwable) {
            // Network and parse errors reach the caller as onResult(false, null), the same signal
            // as a business failure, so the caller cannot tell the two apart.
            e.printStackTrace()
            callback.onResult(false, null)
        }

        /**
         * 完成回调（RxJava）
         */
        override fun onComplete() {
        }

        /**
         * The Disposable is not kept, so the request cannot be cancelled. The callback can run
         * after the caller is gone.
         */
        override fun onSubscribe(d: Disposable) {
        }
    }

    /**
     * 发起 ChangeLink 请求，内部组装参数并通过 ReportApiProxy.changeDeepLink 执行网络请求。
     *
     * @param adid 广告标识
     * @param oaid 广告设备标识
     * @param callback 回调接口，用于返回请求结果
     */
    fun requestChangeLink(
        adid: String?,
        oaid: String?,
        callback: DeepLinkCallback
    ) {
        // A null id is left out of the body rather than sent as a null field. When both are null
        // the request still goes out with an empty object.
        val jsonObject = JSONObject()
        if (adid != null) {
            jsonObject.put("adid", adid)
        }
        if (oaid != null) {
            jsonObject.put("oaid", oaid)
        }
        // The work runs on the io scheduler and the result is delivered on the main thread, so the
        // callback may touch UI directly.
        ReportApiProxy.changeDeepLink(jsonObject)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChangeLinkObserver(callback))
    }
}
