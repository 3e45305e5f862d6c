/*
 * Builds a Retrofit client for the FAQ list call each time a request starts, so a host set on the
 * session after startup is picked up. getFAQList defers that build until subscription and runs it
 * on the IO scheduler. The body is the caller's JSON with the app key added. One OkHttpClient is
 * shared by every Retrofit instance built here.
 */
package feedback

import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import com.dordeno.mobile.platform.httpcore.DordeNoHttpCore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Requests of the feedback module to the feedback server. The server is the host the app gives in
 * its session (FeedbackCore.settings.host), else the HTTP core's server; the app key of the session goes with every body.
 */
object FeedbackApiProxy {

    const val FAQ_LIST_PATH = "api/rest/support/feedback/faq/list"

    private interface Api {
        @POST(FAQ_LIST_PATH)
        fun getFAQList(@Body body: RequestBody): Observable<FAQResult>
    }

    private val client = OkHttpClient()

    private fun api(): Api {
        // no host from the app (no zone picked): the server the HTTP core sends this request to
        val host = FeedbackCore.instance.settings.host.takeUnless { it.isNullOrEmpty() }
            ?: DordeNoHttpCore.getHttpClientProvider()?.getRequestParams(FAQ_LIST_PATH)?.domain?.platformDomain ?: ""
        // Retrofit needs a base URL that ends in a slash, so one is appended when it is missing.
        val baseUrl = if (host.endsWith("/")) host else "$host/"
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Api::class.java)
    }

    private fun body(param: JSONObject): RequestBody {
        // Changes the caller's JSONObject in place: appKey is added and replaces any appKey it
        // already held.
        param.put("appKey", FeedbackCore.instance.settings.appKey)
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString())
    }

    fun getFAQList(param: JSONObject): Observable<FAQResult> {
        // defer runs api() and body() at each subscription, not when getFAQList is called.
        return Observable.defer { api().getFAQList(body(param)) }.subscribeOn(Schedulers.io())
    }
}
