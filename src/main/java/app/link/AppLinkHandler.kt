package app.link

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.welvilio.face.base.todo.TODOParamModel
import com.dordeno.mobile.component.utils.JsonUtils
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse
import com.dordeno.jallarix.common.LogUtilsV2
import com.dordeno.jallarix.common.UserBehaviorLog
import app.share3.ReferrerLinkRestorer
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers
import report2.ReportApiProxy
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.disposables.Disposable
import java.util.HashMap

object AppLinkHandler {
    const val FRA_HOST           = "api-fra-lite.service.example"
    const val US_HOST            = "api-us-lite.service.example"
    const val SGP_HOST           = "api-sgp-lite.service.example"
    const val LINK_DATA_EVENT    = "Dev_App_Link_Data"
    const val TODO_CODE_KEY      = "todocode"
    const val TODO_CONTENT_KEY   = "todocontent"

    fun isAppHostHttpLink(activity: Activity): Boolean {
        val uri = activity.intent?.data ?: return false
        // Only http and https links on the three regional hosts count; the host match is exact, so
        // subdomains or ports in the host fail.
        if (uri.scheme != "http" && uri.scheme != "https") return false
        return when (uri.host) {
            SGP_HOST, FRA_HOST, US_HOST -> true
            else                        -> false
        }
    }

    fun isFaceSwapperLink(activity: Activity): Boolean {
        val uri = activity.intent?.data ?: return false
        return uri.scheme == "faceswapperlite"
    }

    fun handleIncomingLink(activity: Activity, isAppInited: Boolean) {
        val intent = activity.intent ?: return
        logSchemeIntercept(intent)

        intent.data?.let { uri ->
            UserBehaviorLog.onKVEvent(LINK_DATA_EVENT, hashMapOf("link" to uri.toString()))
            val info = ReferrerLinkRestorer.parseShareUrl(uri.toString())
            val bundle = info.extra
            val todoModel = TODOParamModel()
            todoModel.todoCode = JsonUtils.optIntSafe(bundle, TODO_CODE_KEY, 0)
            todoModel.todoContent = JsonUtils.optStringSafe(bundle, TODO_CONTENT_KEY)

            LogUtilsV2.d("AppLinkTest : todoCode = ${todoModel.todoCode}, isAppInited = $isAppInited, TextUtils.isDigitsOnly(todoCode) = ")
            // A to-do is stored only when the code is positive and content is non-empty; anything
            // else falls through to the vcm lookup.
            if (bundle != null && todoModel.todoCode > 0 && !TextUtils.isEmpty(todoModel.todoContent)) {
                storeTodoModel(activity, todoModel, isAppInited)
            } else {
                // No to-do in the link: ask the server for the data behind the vcm id.
                uri.getQueryParameter("vcmid")?.let {
                    val jsonObject = JSONObject()
                    jsonObject.put("vcmId", it)
                    // Both subscribe and observe on the io scheduler, so storeVcmData runs off the
                    // main thread.
                    ReportApiProxy.reportVcmDeeplink(jsonObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(VcmResponseObserver())
                }
            }
        }
    }


    fun handleReferrerLink(activity: Activity, isAppInited: Boolean) {
        val intent = activity.intent ?: return
        logSchemeIntercept(intent)

        intent.data?.let { uri ->
            val referrerParam = uri.getQueryParameter("referrer")
            // A link without a referrer parameter passes null to the restorer.
            val bundle = ReferrerLinkRestorer.parseReferrerParams(referrerParam).extra
            val todoModel = TODOParamModel()
            todoModel.todoCode = JsonUtils.optIntSafe(bundle, TODO_CODE_KEY, 0)
            todoModel.todoContent = JsonUtils.optStringSafe(bundle, TODO_CONTENT_KEY)

            // Same acceptance rule as handleIncomingLink, but with no vcm fallback.
            if (bundle != null && todoModel.todoCode > 0 && !TextUtils.isEmpty(todoModel.todoContent)) {
                storeTodoModel(activity, todoModel, isAppInited)
            }
        }
    }

    /**
     * Only records the code and content; activity and isAppInited are not read here.
     */
    fun storeTodoModel(activity: Activity, todoModel: TODOParamModel, isAppInited: Boolean) {
        try {
            AppLinkTodo.todoCode = todoModel.todoCode.toString()
            AppLinkTodo.todoContent = todoModel.todoContent
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns an empty string if building the JSON fails.
     */
    fun toTodoJson(todoModel: TODOParamModel): String {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("a", todoModel.todoCode)
            jsonObject.put("b", todoModel.todoContent)
            jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            ""
        }
    }

    internal fun storeVcmData(data: ReportVCMResponse.Data): Boolean {
        // Rejected only when both code and extra are missing; a code with no content is still
        // stored.
        if (data.todocode.isNullOrEmpty() && data.extra.isNullOrEmpty()) {
            return false
        }
        AppLinkTodo.todoCode = data.todocode
        AppLinkTodo.todoContent = data.todocontent
        AppLinkTodo.extra = data.extra
        return true
    }



    fun logSchemeIntercept(intent: Intent) {
        intent.data?.let { uri ->
            val params = HashMap<String, String?>()
            params["uri"] = uri.toString()
            params["host"] = uri.host
            params["path"] = uri.path
            params["scheme"] = uri.scheme
            // Each query key is logged with a params_ prefix; repeated keys keep only the first
            // value.
            uri.queryParameterNames?.forEach { key ->
                params["params_$key"] = uri.getQueryParameter(key)
            }
            UserBehaviorLog.onKVEvent("Dev_Scheme_Intercept", params)
        }
    }

    class VcmResponseObserver : Observer<ReportVCMResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: ReportVCMResponse) {
            t.data?.let {
                storeVcmData(it)
            }
        }
        override fun onComplete() {}
        /**
         * Errors are dropped, so a failed vcm request leaves no stored to-do and no log.
         */
        override fun onError(e: Throwable) {}
    }

}
