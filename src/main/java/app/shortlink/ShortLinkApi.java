/*
 * Retrofit interface for the short-link service. Each method POSTs a prebuilt body to one path and
 * emits the parsed ShortLinkResponse as an RxJava Observable.
 */
package app.shortlink;

import com.dordeno.mobile.platform.link.model.ShortLinkResponse;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShortLinkApi {
    String LONG_URL_PATH = "/api/rest/drc/longUrl";
    String SHORT_URL_PATH = "/api/rest/drc/shortUrl";

    @POST(LONG_URL_PATH)
    Observable<ShortLinkResponse> toLongUrl(@Body RequestBody requestBody);

    @POST(SHORT_URL_PATH)
    Observable<ShortLinkResponse> toShortUrl(@Body RequestBody requestBody);
}
