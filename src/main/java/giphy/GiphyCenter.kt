/*
 * Each instance keeps its own paging state: offset counts the items received so far and becomes
 * the next request's offset, hasMore turns false when a page comes back empty or the offset
 * reaches the reported total, and loading holds the one call in flight. reset cancels that call
 * and starts again from offset 0; trending and search share the same offset, so switching between
 * them or to a new search text needs reset first.
 */
package giphy

import android.os.Handler
import android.os.Looper
import com.elnerex.mediasourcelib.model.GifModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The app's Giphy client: pages through trending GIFs (loadMore) or the GIFs of a search text
 * (searchMore) of Giphy's REST API. Type 1 asks for stickers, any other type for GIFs. Results come
 * back on the main thread as (list, firstPage, success).
 */
class GiphyCenter(private val type: Int) {

    companion object {
        /** The API's base url (a setting). */
        @JvmStatic
        var baseUrl: String = "https://api.giphy.com/"

        /** The Giphy API key (a setting; none is shipped). */
        @JvmStatic
        var apiKey: String = ""

        const val PAGE_SIZE = 25

        /**
         * One OkHttpClient for all instances, created on first use, so they share its connection
         * pool.
         */
        private val client: OkHttpClient by lazy { OkHttpClient() }
    }

    /**
     * Gson fills only the fields read below, by name; total_count is mapped through
     * SerializedName.
     */
    private class Pagination {
        @SerializedName("total_count")
        var totalCount = 0
        var count = 0
        var offset = 0
    }

    private class GiphyResponse {
        var data: ArrayList<GifModel>? = null
        var pagination: Pagination? = null
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var offset = 0
    private var hasMore = true
    /**
     * The response handlers compare against this call, so a call cancelled by reset or replaced by
     * a newer one is ignored.
     */
    private var loading: Call? = null

    fun reset() {
        loading?.cancel()
        loading = null
        offset = 0
        hasMore = true
    }

    fun hasMore(): Boolean = hasMore

    fun loadMore(callback: (ArrayList<GifModel>, Boolean, Boolean) -> Unit) {
        request("trending", null, callback)
    }

    fun searchMore(text: String, callback: (ArrayList<GifModel>, Boolean, Boolean) -> Unit) {
        request("search", text, callback)
    }

    private fun request(path: String, query: String?, callback: (ArrayList<GifModel>, Boolean, Boolean) -> Unit) {
        // A request made while another runs is dropped without any callback.
        if (loading != null) {
            return
        }
        // Captured so the result is counted from the offset this request used: requestOffset 25
        // with 25 items gives offset 50.
        val requestOffset = offset
        // For type 1 and trending this gives v1/stickers/trending under baseUrl, with limit 25 and
        // the current offset as query parameters.
        val builder = HttpUrl.parse(baseUrl)!!.newBuilder()
            .addPathSegments("v1/" + (if (type == 1) "stickers" else "gifs") + "/" + path)
            .addQueryParameter("api_key", apiKey)
            .addQueryParameter("limit", PAGE_SIZE.toString())
            .addQueryParameter("offset", requestOffset.toString())
        if (query != null) {
            builder.addQueryParameter("q", query)
        }
        val call = client.newCall(Request.Builder().url(builder.build()).build())
        loading = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post {
                    // Posting to the main handler keeps state changes and callbacks on one thread;
                    // a call that reset cancelled no longer matches loading and is dropped.
                    if (loading !== call) return@post
                    loading = null
                    // The second argument is true only for a request from offset 0; a failure
                    // leaves offset and hasMore as they were.
                    callback(ArrayList(), requestOffset == 0, false)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read and parsed on OkHttp's background thread, and use closes the
                // response; a non-2xx status and a parse error both give null.
                val result = response.use {
                    if (!it.isSuccessful) null else try {
                        Gson().fromJson(it.body()!!.string(), GiphyResponse::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
                mainHandler.post {
                    if (loading !== call) return@post
                    loading = null
                    if (result == null) {
                        callback(ArrayList(), requestOffset == 0, false)
                        return@post
                    }
                    // A missing data array counts as an empty page.
                    val list = result.data ?: ArrayList()
                    offset = requestOffset + list.size
                    val total = result.pagination?.totalCount ?: 0
                    // With total 60 and pages of 25 the offsets go 25, 50, 60; after the third
                    // page 60 < 60 fails and hasMore is false. An empty page ends paging even
                    // below the total, and a missing pagination gives total 0, ending paging after
                    // one page.
                    hasMore = list.isNotEmpty() && offset < total
                    callback(list, requestOffset == 0, true)
                }
            }
        })
    }
}
