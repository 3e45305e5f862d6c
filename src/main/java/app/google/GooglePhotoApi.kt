/*
 * Declares a Retrofit call that fetches one page of the Photos Library mediaItems endpoint, and a
 * companion that builds a Gson-backed client for it. Callers supply the full Authorization header
 * value and page through results by passing a page token back in.
 */
package app.google

import com.elnerex.mediasourcelib.model.GooglePhotoResponse
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface GooglePhotoApi {

    @GET("mediaItems")
    fun getPhotos(
        @Header("Authorization") authorization: String,
        @Query("pageToken") nextPageToken: String = "",
        @Query("pageSize") pageSize: String = GooglePhotoApiFactory.PAGE_SIZE.toString()
    ): Call<GooglePhotoResponse>

    companion object GooglePhotoApiFactory {
        const val BASE_URL = "https://photoslibrary.googleapis.com/v1/"

        const val PAGE_SIZE = 20

        // Each call builds a new Retrofit instance and proxy; the !! cannot fail because BASE_URL
        // is a fixed, well-formed URL.
        fun getApiService(): GooglePhotoApi {
            return Retrofit.Builder()
                .baseUrl(HttpUrl.parse(BASE_URL)!!)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(GooglePhotoApi::class.java)
        }
    }
}
