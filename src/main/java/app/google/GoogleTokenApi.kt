/*
 * Declares the two form-encoded OAuth token requests sent to Google's token endpoint, one
 * exchanging an authorization code and one using a refresh token. Both post to the same path and
 * differ only in the credential field and grant_type, while the client id and secret default to
 * the companion's constants. The companion builds a Gson-backed Retrofit client for them.
 */
package app.google

import kotlin.jvm.JvmStatic
import com.elnerex.mediasourcelib.model.GoogleToken
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GoogleTokenApi {

    @FormUrlEncoded
    @POST("token")
    fun requestToken(
        @Field("code") code: String?,
        @Field("client_id") clientId: String = GoogleTokenApiFactory.CLIENT_ID,
        @Field("client_secret") clientSecret: String = GoogleTokenApiFactory.CLIENT_SECRET,
        @Field("grant_type") grantType: String = "authorization_code"
    ): Call<GoogleToken>

    @FormUrlEncoded
    @POST("token")
    fun requestTokenRefresh(
        @Field("refresh_token") refreshToken: String?,
        @Field("client_id") clientId: String = GoogleTokenApiFactory.CLIENT_ID,
        @Field("client_secret") clientSecret: String = GoogleTokenApiFactory.CLIENT_SECRET,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Call<GoogleToken>


    companion object GoogleTokenApiFactory {
        const val BASE_URL = "https://oauth2.googleapis.com/"
        const val CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_GOOGLE_CLIENT_SECRET"

        // JvmStatic lets Java call this as a static method without going through the companion
        // instance.
        @JvmStatic
        fun getApiService(): GoogleTokenApi {
            return Retrofit.Builder()
                .baseUrl(HttpUrl.parse(BASE_URL)!!)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build()
                .create(GoogleTokenApi::class.java)
        }
    }
}
